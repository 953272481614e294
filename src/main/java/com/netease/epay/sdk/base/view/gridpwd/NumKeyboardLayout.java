/*
 * A vertical number keyboard whose ten number keys, backspace, optional confirm and optional
 * placeholder key turn taps into calls on a KeyListener. bindInputTarget builds that listener for
 * either a GridPasswordView, which gets appendChar and deleteLastChar, or an EditText, whose text
 * is edited at its selection; until it runs, taps do nothing. Holding backspace repeats deletion
 * every 80 ms until the target reports it is empty, the finger lifts, or the view detaches.
 */
package com.netease.epay.sdk.base.view.gridpwd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util4.ErrorReporter;

import com.netease.epay.sdk.base.theme.LightDarkSupport;

import epay.config.ResourceIds;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的密码键盘view
 */
public class NumKeyboardLayout extends LinearLayout implements View.OnClickListener {
    /**
     * onBackspace returns true once there is nothing left to delete, which stops the long-press
     * repeat.
     */
    public interface KeyListener {
        void onConfirm();

        boolean onBackspace();

        void onKey(String key);
    }

    private static final int REPEAT_DELAY_MS = 80;

    private KeyListener keyListener;
    private View backspaceKey;
    private View confirmKey;
    private List<TextView> numberKeys;

    /**
     * this(context, null) reads no attributes, so the placeholder key is added only from the flag
     * given here.
     */
    public NumKeyboardLayout(Context context, boolean addPlaceholderKey) {
        this(context, null);
        if (addPlaceholderKey) {
            addPlaceholderKey();
        }
    }

    public NumKeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getLayoutId() is called here, before a subclass's own field initializers run; every number
     * key and the delete key looked up below must exist in that layout.
     */
    @SuppressLint("NewApi")
    public NumKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean addPlaceholderKey = false;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.NumKeyboardLayout, 0, 0);
            if (array != null) {
                addPlaceholderKey = array.getBoolean(ResourceIds.StyleableIds.NumKeyboardLayout_showPlaceholderKey, false);
                array.recycle();
            }
        }
        setOrientation(LinearLayout.VERTICAL);
        setDividerDrawable(context.getResources().getDrawable(ResourceIds.DrawableIds.keyboardDivider));
        // Dividers appear above the first row and between rows.
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_BEGINNING);
        setBackgroundColor(ContextCompat.getColor(context, ResourceIds.ColorIds.keyboardBackground));

        inflate(context, getLayoutId(), this);
        numberKeys = new ArrayList<>();
        setNumberKey(ResourceIds.ViewIds.numberKey1);
        setNumberKey(ResourceIds.ViewIds.numberKey2);
        setNumberKey(ResourceIds.ViewIds.numberKey3);
        setNumberKey(ResourceIds.ViewIds.numberKey4);
        setNumberKey(ResourceIds.ViewIds.numberKey5);
        setNumberKey(ResourceIds.ViewIds.numberKey6);
        setNumberKey(ResourceIds.ViewIds.numberKey7);
        setNumberKey(ResourceIds.ViewIds.numberKey8);
        setNumberKey(ResourceIds.ViewIds.numberKey9);
        setNumberKey(ResourceIds.ViewIds.numberKey10);
        backspaceKey = findViewById(ResourceIds.ViewIds.keyDelete);
        confirmKey = findViewById(ResourceIds.ViewIds.keyConfirm);

        // A short tap deletes once through onClick; the long-click listener returns true, so no
        // click follows a long press, and it starts the repeat.
        backspaceKey.setOnClickListener(this);
        backspaceKey.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                Handler handler = getHandler();
                if (handler != null) {
                    handler.postDelayed(repeatDeleteTask, REPEAT_DELAY_MS);
                }
                return true;
            }
        });

        // Lifting or cancelling the touch stops the repeat; returning false leaves click and
        // long-click handling in place.
        backspaceKey.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Handler handler = getHandler();
                    if (handler != null) {
                        handler.removeCallbacks(repeatDeleteTask);
                    }
                }
                return false;
            }
        });
        // A layout without a confirm key is accepted, unlike the number and delete keys.
        if (confirmKey != null) {
            confirmKey.setOnClickListener(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//屏蔽数字键的talkBack
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        if (addPlaceholderKey) {
            addPlaceholderKey();
        }
    }

    /**
     * The id must resolve to a TextView in the inflated layout; its label text is what onClick
     * sends through onKey.
     */
    private void setNumberKey(int buttonId) {
        TextView textView = (TextView) findViewById(buttonId);
        //忽略此view无障碍服务提示
        textView.setAccessibilityDelegate(null);
        numberKeys.add(textView);
        textView.setOnClickListener(this);
    }

    // 长按退格键时重复删除，直到删光为止
    public Runnable repeatDeleteTask = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every 80 ms until onBackspace returns true.
            boolean shouldRemove = false;
            if (keyListener != null) {
                shouldRemove = keyListener.onBackspace();
            }
            if (!shouldRemove) {
                Handler handler = getHandler();
                if (handler != null) {
                    handler.postDelayed(this, REPEAT_DELAY_MS);
                }
            }
        }
    };


    @SuppressLint("NewApi")
    public void bindInputTarget(final View target) {
        // For an EditText, the system soft keyboard is kept from opening on focus; below API 21
        // the same setter is looked up by reflection, and a failure is reported and ignored.
        if (target instanceof EditText) {
            if (Build.VERSION.SDK_INT >= 21) {
                ((EditText) target).setShowSoftInputOnFocus(false);
            } else {
                try {
                    // 阻止弹出系统键盘
                    Method method = EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
                    method.setAccessible(true);
                    method.invoke(target, false);
                } catch (Exception ex) {
                    ErrorReporter.report(ex, "EP01D7");
                }
            }
        }

        // The listener captures target, so a later bindInputTarget call replaces both target and
        // listener.
        this.keyListener = new KeyListener() {
            /**
             * 删除输入框中指定位置的字符，如果没有指定位置，
             * 将默认删除文本末位的字符
             *
             * @param editText  输入框
             * @param selectStart 起始位置
             * @param selectEnd  尾部位置
             */
            private void deleteRange(EditText editText, int selectStart, int selectEnd) {
                // A negative start or an empty range falls back to deleting the final character;
                // empty text is left alone.
                if (selectStart < 0 || selectStart >= selectEnd) {
                    // 默认删除输入框末位的字符
                    int length = editText.length();
                    if (length > 0) {
                        editText.getText().delete(length - 1, length);
                    }
                } else {
                    editText.getText().delete(selectStart, selectEnd);
                }
            }

            @Override
            public void onKey(String key) {
                // The placeholder key's "X" is ignored by a GridPasswordView target but inserted
                // into an EditText.
                if (target instanceof GridPasswordView) {
                    if (!"X".equals(key)) {
                        ((GridPasswordView) target).appendChar(key);
                    }
                } else if (target instanceof EditText) {
                    EditText editText = (EditText) target;
                    // A selection is replaced by the key; otherwise the key is inserted at the
                    // caret.
                    int selectStart = editText.getSelectionStart();
                    int selectEnd = editText.getSelectionEnd();
                    if (selectEnd - selectStart > 0) {
                        editText.getText().delete(selectStart, selectEnd);
                    }
                    editText.getText().insert(selectStart, key);
                }
            }

            @Override
            public void onConfirm() {
                NumKeyboardLayout.this.onConfirm();
            }

            @Override
            @SuppressLint("CheckResult")
            public boolean onBackspace() {
                if (target instanceof GridPasswordView) {
                    return ((GridPasswordView) target).deleteLastChar();
                } else if (target instanceof EditText) {
                    // With a selection the whole range is deleted, with a caret the character
                    // before it. The result is true once the text is empty, and also for an empty
                    // EditText or any other target, so the repeat stops.
                    if (((EditText) target).length() > 0) {
                        EditText editText = (EditText) target;
                        int selectStart = editText.getSelectionStart();
                        int selectEnd = editText.getSelectionEnd();
                        if (selectEnd - selectStart > 0) {
                            deleteRange(editText, selectStart, selectEnd);
                        } else if (selectEnd == selectStart) {
                            deleteRange(editText, selectStart - 1, selectStart);
                        }
                        return TextUtils.isEmpty(editText.getText());
                    }
                }
                return true;
            }
        };
        LightDarkSupport.setLightOrDarkMode(getContext(), this);
    }

    /**
     * Turns the keyPlaceholder view into a tappable key labelled "X"; the layout must hold that id
     * as a TextView. It is final, so a subclass cannot change what the constructor calls.
     */
    public final void addPlaceholderKey() {
        TextView placeholderKey = (TextView) findViewById(ResourceIds.ViewIds.keyPlaceholder);
        placeholderKey.setAccessibilityDelegate(null);
        placeholderKey.setOnClickListener(this);
        placeholderKey.setText("X");
    }

    /**
     * Hook for the confirm key; does nothing here, and KeyboardPopup overrides it to dismiss the
     * popup.
     */
    public void onConfirm() {
    }


    public int getLayoutId() {
        return ResourceIds.LayoutIds.numKeyboard;
    }

    @Override
    public void onClick(View v) {
        if (keyListener == null) {
            return;
        }
        // Backspace and confirm are matched by identity first, because as TextViews they would
        // otherwise fall through and be sent as number keys.
        if (v == backspaceKey) {
            keyListener.onBackspace();
        } else if (v == confirmKey) {
            keyListener.onConfirm();
        } else if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString();
            keyListener.onKey(text);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending repeatDeleteTask, so the repeat cannot outlive the view.
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(repeatDeleteTask);
        }
    }
}
