/*
 * Passes each touch event the ViewPager intercepts or handles to an optional listener, one for
 * each path, before normal paging handling. The listeners only observe; the ViewPager's own logic
 * still decides every return value.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 支持拦截点击事件
 */
public class OnTouchViewPager extends ViewPager {

    private TouchEventListener interceptListener;

    private TouchEventListener touchListener;

    public OnTouchViewPager(@NonNull Context context) {
        super(context);
    }

    public OnTouchViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptListener!=null){
            interceptListener.onTouch(ev);
        }

        // The listener's work cannot change whether the pager intercepts.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchListener!=null){
            touchListener.onTouch(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void setOnInterceptTouchListener(TouchEventListener listener) {
        interceptListener = listener;
    }

    /**
     * Takes a TouchEventListener rather than View.OnTouchListener, so it overloads View's
     * setOnTouchListener instead of replacing it; both can be set at once.
     */
    public void setOnTouchListener(TouchEventListener listener) {
        touchListener = listener;
    }

    public interface TouchEventListener {

        public void onTouch(MotionEvent ev);
    }
}
