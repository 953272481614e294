/*
 * ViewPager whose swiping can be turned off. With pagingEnabled false both touch hooks return
 * false without calling the superclass, so page drags are neither intercepted nor handled.
 */
package com.netease.cc.activity.channel.game.plugin.livelist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LiveListViewPager extends ViewPager {

    /**
     * True by default, so it acts like a plain ViewPager until setPagingEnabled(false).
     */
    private boolean pagingEnabled = true;

    public LiveListViewPager(Context context) {
        super(context);
    }


    public LiveListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.pagingEnabled && super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
