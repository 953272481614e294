/*
 * Frame container that hides the soft keyboard when a touch starts anywhere on it or its children,
 * then dispatches the event as usual.
 */
package com.netease.cc.search.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.util.SoftKeyboardWatcher;

public class HomeSearchFragmentLayout extends FrameLayout {
    public HomeSearchFragmentLayout(@NonNull Context context) {
        super(context);
    }

    public HomeSearchFragmentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The context is cast straight to Activity, so this layout must be inflated with an
        // Activity context.
        Activity activity = (Activity) this.getContext();

        if (activity == null) {
            return super.dispatchTouchEvent(ev);
        }

        // 隐藏键盘。
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            SoftKeyboardWatcher.hideKeyboardFromActivity(activity);
        }
        return super.dispatchTouchEvent(ev);
    }
}
