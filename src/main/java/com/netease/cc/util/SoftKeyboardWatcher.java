/*
 * Detects the soft keyboard by listening to layout changes of one view. It compares the root
 * view's height with the visible window frame, and a gap above one fifth of the screen height
 * counts as shown. Only changes of the keyboardShown state are sent to the registered listeners.
 * Static helpers hide or show the keyboard through InputMethodManager, for a given view or an
 * activity's focused view.
 */
package com.netease.cc.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

import app.ui.common.AppContext2;
import app.util6.ResHelper;
import app.log4.Logger2;

public class SoftKeyboardWatcher implements View.OnLayoutChangeListener {

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }

    /**
     * Null entries are allowed and skipped when notifying.
     */
    private final List<KeyboardListener> listeners = new LinkedList<>();
    private final View watchedView;
    /**
     * Starts from the constructor's value; setKeyboardShown() lets a caller resync it when the
     * real state is known elsewhere.
     */
    private boolean keyboardShown;

    public SoftKeyboardWatcher(View watchedView) {
        this(watchedView, false);
    }

    /**
     * Registers itself on the view here, so layout changes are tracked from construction on.
     */
    public SoftKeyboardWatcher(@NonNull View watchedView, boolean keyboardShown) {
        this.watchedView = watchedView;
        this.keyboardShown = keyboardShown;

        watchedView.addOnLayoutChangeListener(this);
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    /**
     * Removing any one listener also unregisters the watcher from the view, so remaining listeners
     * get no further events.
     */
    public void removeListener(KeyboardListener listener) {
        listeners.remove(listener);
        if (watchedView != null) {
            watchedView.removeOnLayoutChangeListener(this);
        }
    }

    public void setKeyboardShown(boolean shown) {
        keyboardShown = shown;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Example: a 2000-pixel screen gives a 400-pixel threshold.
        final int softKeyboardHeight = ResHelper.getScreenHeight() / 5;

        Rect r = new Rect();
        watchedView.getWindowVisibleDisplayFrame(r);

        // Example: root height 2000 with visible frame top 60 and bottom 1200 gives 860, above
        // 400, so the keyboard counts as shown with height 860. The gap also includes any other
        // area outside the visible frame.
        int heightDiff = watchedView.getRootView().getHeight() - (r.bottom - r.top);

        // Only transitions notify, and a gap exactly equal to the threshold changes neither state.
        if (!keyboardShown && heightDiff > softKeyboardHeight) {
            keyboardShown = true;
            notifyShown(heightDiff);
        } else if (keyboardShown && heightDiff < softKeyboardHeight) {
            keyboardShown = false;
            notifyHidden();
        }
    }

    private void notifyShown(int height) {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(height);
            }
        }
    }

    private void notifyHidden() {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    //----------------------------- 软键盘显示隐藏相关工具方法 -----------------------------//

    public static boolean hideKeyboardFromView(View view) {
        // Returns false for a null view or a missing manager; otherwise it returns the manager's
        // own result.
        if (view == null)
            return false;
        boolean result = false;
        InputMethodManager imm = (InputMethodManager) view
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            result = imm.hideSoftInputFromWindow(view.getWindowToken(),
                    0);
        }

        return result;
    }


    public static boolean hideKeyboardFromActivity(Activity activity) {
        if (null == activity) {
            return false;
        }
        // Exceptions from the focus lookup or hiding are logged and reported as false.
        try {
            View focus = activity.getCurrentFocus();
            if (null == focus) {
                return false;
            }
            return hideKeyboardFromView(focus);
        } catch (Exception e) {
            Logger2.error("hideSoftKeyBoard", e, true);
        }
        return false;
    }

    public static void showKeyboardFromView(final View view) {
        if (view == null) {
            return;
        }
        try {
            // Uses the application context, not the view's, to get the manager, and requests a
            // forced show.
            InputMethodManager mgr = (InputMethodManager) AppContext2
                    .getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mgr == null) {
                return;
            }
            mgr.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            Logger2.error("hideSoftKeyBoard", e, true);
        }
    }

    /**
     * Does nothing when the activity has no focused view; errors are logged under the same tag as
     * the hide helpers.
     */
    public static void showKeyboardFromActivity(Activity activity) {
        if (null == activity) {
            return;
        }
        try {
            InputMethodManager mgr = (InputMethodManager) AppContext2
                    .getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mgr == null) {
                return;
            }
            View focus = activity.getCurrentFocus();
            if (null == focus) {
                return;
            }
            mgr.showSoftInput(focus, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            Logger2.error("hideSoftKeyBoard", e, true);
        }
    }
}
