/*
 * RecyclerView that starts out ignoring touch input and only handles touches after
 * setDisabled(false). While disabled, both touch hooks return false: it does not intercept its
 * children's events, and it does not consume its own, which passes them back up to the parent
 * instead of scrolling the list.
 */
package com.netease.cc.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class DisableRecyclerView extends RecyclerView {
    /**
     * Defaults to true, so a freshly inflated list cannot be scrolled by touch.
     */
    private boolean disabled = true;

    public DisableRecyclerView(Context context) {
        super(context);
    }

    public DisableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableRecyclerView(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (disabled) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (disabled) {
            return false;
        }
        return super.onTouchEvent(e);
    }
}
