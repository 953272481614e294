/*
 * ViewPager whose swipe paging can be switched off. While it is disabled, the pager neither
 * intercepts nor consumes touch events.
 */
package com.netease.cc.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SearchResultMainViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public SearchResultMainViewPager(Context context) {
        super(context);
    }

    public SearchResultMainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The short-circuit keeps super from seeing the event at all when paging is off, so the
        // pager's own drag handling never runs.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return this.pagingEnabled && super.onTouchEvent(event);
    }


    /**
     * The flag can be changed at any time and takes effect on the next touch event.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

}
