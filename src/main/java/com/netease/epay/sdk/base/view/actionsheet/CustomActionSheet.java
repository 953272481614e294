/*
 * Wraps a Dialog without a title that shows as a full-width white sheet at the bottom of the
 * window; a tap outside closes it. show sets the content and the window layout before showing it.
 * isShowing and dismiss act on the same single dialog.
 */
package com.netease.epay.sdk.base.view.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A sheet that rises from the bottom of the page with the given content; a tap outside closes it.
 */
public class CustomActionSheet {

    private final Dialog dialog;

    public CustomActionSheet(Activity activity) {
        dialog = new Dialog(activity);
        // A window feature must be requested before any content is added, so this has to come
        // before setContentView in show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void show(View content) {
        // Content is set only when the view has no parent. A view that is already attached, for
        // example to this dialog from an earlier show, is kept, because adding a view that has a
        // parent throws IllegalStateException.
        if (content.getParent() == null) {
            dialog.setContentView(content);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Full width, with the height following the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
