/*
 * Slides its first child left to hide the second child, and back again, by animating the first
 * child's leftMargin with a Scroller. expand and collapse start the scroll, and computeScroll
 * applies each frame through setLeftMargin, which clamps the margin between minus the second
 * child's width and 0.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

public class ClickScrollLayout extends LinearLayout {

    private boolean collapsed = false;
    //collapsed为false时想要的leftMargin值
    private int expandedMargin = 0;
    //collapsed为true时想要的leftMargin值
    private int collapsedMargin;
    private LayoutParams contentParams;

    private Scroller scroller = null;
    private ViewGroup contentLayout;
    private TextView textView;

    public ClickScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The content is laid out one screen wide; these params replace the child's own on the
        // first margin change.
        contentParams = new LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        scroller = new Scroller(context);

    }


    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public void expand() {

        if (collapsed) {
            collapsed = false;
            // Starting from the current margin lets a reversal mid-slide carry on smoothly; with a
            // 120-pixel second child, collapsing from 0 scrolls by -120.
            scroller.startScroll(contentParams.leftMargin, 0, expandedMargin - contentParams.leftMargin, 0);
            postInvalidate();
        }
    }

    public void collapse() {

        if (!collapsed) {
            collapsed = true;
            scroller.startScroll(contentParams.leftMargin, 0, collapsedMargin - contentParams.leftMargin, 0);
            postInvalidate();
        }
    }

    @Override
    public void computeScroll() {

        // Returns true while the scroll runs; each frame posts another invalidate to get the next
        // call.
        if (scroller.computeScrollOffset()) {

            setLeftMargin(scroller.getCurrX());

            postInvalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        contentLayout = (ViewGroup) getChildAt(0);
        textView = (TextView) getChildAt(1);

        // Needs a ViewGroup as first child and a TextView with a fixed pixel width as second
        // child.
        collapsedMargin = -textView.getLayoutParams().width;
    }

    public void setLeftMargin(int leftMargin) {

        if (leftMargin > expandedMargin)
            leftMargin = expandedMargin;
        if (leftMargin < collapsedMargin)
            leftMargin = collapsedMargin;

        contentParams.leftMargin = leftMargin;
        contentLayout.setLayoutParams(contentParams);
    }

}
