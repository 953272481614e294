/*
 * Horizontal scroll view that notifies an optional listener each time its scroll position changes.
 */
package com.netease.cc.solnenia.link.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SeatInfoHorizontalScrollView extends HorizontalScrollView {

    /**
     * The callback carries no offsets, so a listener reads the scroll position from the view
     * itself.
     */
    public interface ScrollChangeListener{
        void onChange();
    }

    /**
     * Public and also set through setScrollChangeListener; null turns notifications off.
     */
    public ScrollChangeListener scrollChangeListener;

    public SeatInfoHorizontalScrollView(Context context) {
        super(context);
    }

    public SeatInfoHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatInfoHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener runs after the superclass has handled the change.
        if(scrollChangeListener != null){
            scrollChangeListener.onChange();
        }
    }

    public void setScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }
}
