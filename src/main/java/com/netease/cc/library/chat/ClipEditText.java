/*
 * Subclasses EditText so that paste, copy and cut go through its own context-menu handler, which
 * treats an ImageSpan at the end of the selection as one unit and turns [emts] tags in pasted text
 * into emoji tags through FaceService. When no view has focus, these actions cover the whole text.
 * Back key events seen before the input method are passed to the hide listener and then to the
 * ClipActionListener. setListen stores that listener and installs a DoubleTouchListener, so
 * onDoubleTap is only reported after setListen has been called. setMaxLength records the limit and
 * enforces it with an input filter.
 */
package com.netease.cc.library.chat;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.component.ServiceRegistry;
import app.services.FaceService;

import com.netease.cc.services.global.model.Emoji;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipEditText extends EditText {
    private static final Pattern bracketTagPattern = Pattern.compile("\\[([\\s\\S]*?)\\]|#[0-9]{3}", Pattern.CASE_INSENSITIVE);
    /**
     * Matches an [emts]...[/emts] block, ignoring case and stopping at the first closing tag;
     * group 1 is the body between the tags.
     */
    private static final Pattern emtsPattern = Pattern.compile("\\[emts\\]([\\s\\S]*?)\\[\\/emts\\]", Pattern.CASE_INSENSITIVE);
    public ClipActionListener listener;
    /**
     * Only records the value. The limit itself is the LengthFilter that setMaxLength installs, so
     * before that call there is no filter.
     */
    private int maxLength = Integer.MAX_VALUE;
    private OnHideSoftInputListener onHideListener = null;

    public interface OnHideSoftInputListener {
        void onHide();
    }

    public ClipEditText(Context context) {
        super(context);
    }

    public ClipEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * If no FaceService is registered, the text comes back unchanged. For each block, the id is
     * the body up to the first space, so "[emts]a1 big[/emts]" looks up "a1". A known id replaces
     * every copy of that whole block with the emoji's showTag. Unknown ids are left as they are.
     * The matcher keeps scanning the original string, so earlier replacements do not shift later
     * matches.
     */
    public static String replaceEmojiTags(String text) {


        Matcher matcher = emtsPattern.matcher(text);
        FaceService faceService = ServiceRegistry.getService(FaceService.class);
        if (faceService == null) {
            return text;
        }

        while (matcher.find()) {
            String emtsId = matcher.group(1).split(" ")[0];
            Emoji emoji = faceService.getEmoji(emtsId);
            if (emoji != null) {
                text = text.replace(matcher.group(), emoji.showTag);
            }
        }

        return text;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only the key code is checked, so this runs for every back key event that arrives here,
        // down and up alike. The super result is still returned, so normal handling continues.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (onHideListener != null) {
                onHideListener.onHide();
            }

            if (listener != null) {
                listener.onBackKey();
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Moves a selection end that falls inside an image span out to that span's end, so the image
     * is taken whole. Only the first span found is looked at. Example: a span covering 3..8 with
     * selectEnd 5 gives 8; with no span, 5 is returned unchanged.
     */
    private int getImageSpanEnd(int selectEnd) {
        int imgEnd = selectEnd;
        ImageSpan[] ims = this.getEditableText().getSpans(selectEnd, selectEnd, ImageSpan.class);
        if (ims.length > 0 && this.getEditableText().getSpanStart(ims[0]) < selectEnd) {
            imgEnd = this.getEditableText().getSpanEnd(ims[0]);
        }
        return imgEnd;
    }

    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        int min = 0;
        int max = this.getText().length();

        // Selection offsets can be -1 or in reverse order, so they are sorted and clamped at 0.
        // Without focus, min and max stay at 0 and the text length.
        if (this.isFocused()) {
            final int selStart = this.getSelectionStart();
            final int selEnd = this.getSelectionEnd();

            min = Math.max(0, Math.min(selStart, selEnd));
            max = Math.max(0, Math.max(selStart, selEnd));
        }

        ClipboardManager clipboard = (ClipboardManager) this.getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        Editable edit = this.getEditableText();
        switch (id) {
            case android.R.id.paste:
                String pasteData = "";
                // An empty clipboard is treated as an empty paste.
                if (clipboard.getText() != null) {
                    pasteData = clipboard.getText().toString();
                }

                // The spans are collected over the original range before max is extended, and then
                // they are removed. Replacing the range afterwards then cannot leave part of an
                // image behind.
                if (min != max) {
                    ImageSpan[] spans = edit.getSpans(min, max, ImageSpan.class);
                    max = getImageSpanEnd(max);
                    for (ImageSpan span : spans) {
                        edit.removeSpan(span);
                    }
                }

                // Tags are converted before insertion, so the cursor below is placed using the
                // converted length.
                pasteData = replaceEmojiTags(pasteData);
                if (min == max) {
                    edit.insert(min, pasteData);
                } else {
                    edit.replace(min, max, pasteData);
                }

                // The cursor is clamped to the text length in case the filters inserted less text.
                // Example: min 2 and 10 pasted characters, with only 5 characters kept overall,
                // gives newPos 12, which becomes 5.
                int newPos = min + pasteData.length();
                setSelection((newPos > edit.length()) ? edit.length() : newPos);
                this.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_MULTIPLE,
                        KeyEvent.KEYCODE_BACK));
                // Paste, copy and cut all return true here, so EditText's own handling never runs
                // for these ids.
                return true;
            case android.R.id.copy:
                // toString() copies plain characters only, so no spans reach the clipboard.
                clipboard.setText(edit.subSequence(min, getImageSpanEnd(max)).toString());
                this.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_MULTIPLE,
                        KeyEvent.KEYCODE_BACK));
                return true;
            case android.R.id.cut:
                // The end is widened before the delete, so a partly selected image is both removed
                // and copied.
                max = getImageSpanEnd(max);
                String cutData = edit.subSequence(min, max).toString();
                edit.delete(min, max);

                clipboard.setText(cutData);
                this.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_MULTIPLE,
                        KeyEvent.KEYCODE_BACK));
                return true;
            default:
        }

        // Other ids, such as select-all, fall through to EditText.
        return super.onTextContextMenuItem(id);
    }

    public void setListen(ClipActionListener listen) {
        this.listener = listen;
        // Each call installs a new DoubleTouchListener in place of any existing touch listener, so
        // the tap count starts again from 0.
        this.setOnTouchListener(new DoubleTouchListener());
    }

    public void setMaxLength(int len) {
        maxLength = len;
        // This replaces every input filter already set with this single length filter.
        this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnHideSoftInputListener(OnHideSoftInputListener onHideListener) {
        this.onHideListener = onHideListener;
    }

    /**
     * This counts taps by their up events. Every second tap fires
     * onDoubleTap and resets the count. Returning false leaves normal EditText touch handling in
     * place.
     */
    public class DoubleTouchListener implements OnTouchListener {

        /**
         * Up events counted since the last double tap. The check uses no timing, so any two taps
         * count, however far apart they are.
         */
        public int loc;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                return false;
            }
            loc++;

            if (loc == 2) {
                loc = 0;
                if (listener != null) {
                    listener.onDoubleTap();
                }
            }
            return false;
        }
    }

    /**
     * onBackKey is called from dispatchKeyEventPreIme, and onDoubleTap is called from
     * DoubleTouchListener.
     */
    public interface ClipActionListener {
        void onDoubleTap();

        void onBackKey();
    }
}
