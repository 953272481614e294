/*
 * Keeps a dialog fragment's window sized to the area the soft keyboard leaves visible. A
 * SoftKeyboardWatcher on the host activity's decor view reports keyboard shown and hidden events.
 * adjustWindow then sets the dialog window's y offset to the keyboard height and its height to the
 * visible display height, and restores the original height when the keyboard hides. release
 * detaches the listener.
 */
package com.netease.cc.util;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.netease.cc.common.log.Logger;

public class FitWebViewKeyboardUtil {
    private static final String TAG = "FitWebViewKeyboardUtil";
    private int baseHeight;
    private View decorView;
    private int lastHeight;
    private DialogFragment dialogFragment;
    private WindowManager.LayoutParams layoutParams;
    private SoftKeyboardWatcher keyboardHelper;
    private SoftKeyboardWatcher.KeyboardListener keyboardCallback;
    private boolean enabled = true;

    public FitWebViewKeyboardUtil(final DialogFragment dialogFragment) {
        try {
            // Setup runs only when the dialog has a window with a decor view. Otherwise, or on any
            // exception, no listener is attached and release does nothing.
            if (dialogFragment.getDialog().getWindow() != null &&
                    dialogFragment.getDialog().getWindow().getDecorView() != null) {
                this.dialogFragment = dialogFragment;
                // Visible height is measured on the activity's decor view, not the dialog's.
                decorView = dialogFragment.getActivity().getWindow().getDecorView();
                keyboardHelper = new SoftKeyboardWatcher(decorView);
                keyboardCallback = new SoftKeyboardWatcher.KeyboardListener() {
                    @Override
                    public void onKeyboardShown(int keyboardHeight) {
                        // The dialog's attributes and original height are captured on the first
                        // shown event only; the flag then stays false.
                        if (enabled) {
                            layoutParams = dialogFragment.getDialog().getWindow().getAttributes();
                            baseHeight = layoutParams.height;
                            enabled = false;
                        }
                        adjustWindow(keyboardHeight);
                    }

                    @Override
                    public void onKeyboardHidden() {
                        adjustWindow(0);
                    }
                };
                keyboardHelper.addListener(keyboardCallback);
            }
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    private int getVisibleHeight() {
        final Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Height of the visible display frame, i.e. the screen area not covered by the keyboard or
        // system bars.
        return rect.bottom - rect.top;
    }

    private void adjustWindow(int softKeyboardHeight) {
        // If a hidden event arrives before any shown event, layoutParams is still null; the
        // exception is caught and logged, and the window is left unchanged.
        try {
            int visibleHeight = getVisibleHeight();
            // Acts only when the visible height has changed; lastHeight starts at 0, so the first
            // event always applies.
            if (visibleHeight != lastHeight) {
                this.layoutParams.y = softKeyboardHeight;
                dialogFragment.getDialog().getWindow().setAttributes(this.layoutParams);
                // The height is baseHeight when the offset is 0 (keyboard hidden) and the visible
                // height otherwise; the width is kept.
                dialogFragment.getDialog().getWindow().setLayout(layoutParams.width, layoutParams.y == 0 ? baseHeight : visibleHeight);
                lastHeight = visibleHeight;
            }
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    public void release() {
        if (keyboardHelper != null && keyboardCallback != null) {
            keyboardHelper.removeListener(keyboardCallback);
        }
    }
}
