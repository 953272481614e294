/*
 * The test puts text into a ClipEditText and sets an ImageSpan over the bracketed emoji code at
 * the end. It selects only the text before the emoji and copies through the context-menu action.
 * It then reads the system clipboard to see what was taken.
 */
package com.netease.cc.library.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The chat input's cut and copy: an emoji is taken whole, but only when the selection reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipEditTextTest {

    @Test
    public void copyingTheTextBeforeAnEmojiLeavesTheEmojiOut() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            ClipEditText edit = new ClipEditText(host.get());
            host.get().setContentView(edit);
            edit.setText("ab[笑]");
            ColorDrawable face = new ColorDrawable();
            face.setBounds(0, 0, 10, 10);
            // The span covers characters 2 to 5, the whole [笑] code, and ends exactly where the
            // text ends.
            edit.getEditableText().setSpan(new ImageSpan(face), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            edit.requestFocus();
            // The selection 0..2 stops exactly where the span starts, so the copy must not widen
            // to take in the emoji.
            edit.setSelection(0, 2);
            edit.onTextContextMenuItem(android.R.id.copy);
            ClipboardManager clipboard = (ClipboardManager) host.get().getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the two plain characters reach the clipboard.
            assertEquals("ab", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            host.pause().stop().destroy();
        }
    }
}
