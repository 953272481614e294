/*
 * Declines to intercept moves while a face preview is showing, so a finger sliding across a
 * FaceGridView keeps switching previews instead of turning the page.
 */
package com.netease.cc.face.chatface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FaceViewPager extends ViewPager {

    public FaceViewPager(Context context) {
        super(context);
    }

    public FaceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && FacePreviewPopWin.isPreviewShowing()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
