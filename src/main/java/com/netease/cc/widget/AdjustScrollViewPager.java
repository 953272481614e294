/*
 * A ViewPager whose swiping can be switched off. While pagingEnabled is false, touch interception,
 * touch handling and canScroll all return false, so drags are not turned into page changes.
 * setPagingEnabled changes the flag at any time, and getPagingStatus reads it back.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.netease.cc.common.log.Logger;

public class AdjustScrollViewPager extends ViewPager {
    // 可以滑动
    private boolean pagingEnabled = true;
    
    public AdjustScrollViewPager(Context context) {
        super(context);
    }
    
    public AdjustScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If the base interception throws IllegalArgumentException, the message is logged and the
        // exception swallowed. The method then returns false, so the event is passed on to the
        // children instead of crashing.
        try {
            return pagingEnabled && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger.warn(e.getMessage());
        }
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.pagingEnabled && super.onTouchEvent(ev);
    }
    
    /**
     * 设置滑动是否生效
     */
    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
    
    /**
     * 获取是否 可以滑动
     */
    public boolean getPagingStatus() {
        return this.pagingEnabled;
    }
    
    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return this.pagingEnabled && super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
    }
}
