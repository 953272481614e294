/*
 * A ViewPager for the face tabs. While the face preview popup is showing, it does not intercept
 * move events, so they reach the child views instead of paging. All other events go through
 * ViewPager's normal interception.
 */
package com.netease.cc.face.chatface.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.netease.cc.face.chatface.FacePreviewPopWin;

public class FaceTabViewPager extends ViewPager {

    public FaceTabViewPager(Context context) {
        super(context);
    }

    public FaceTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        //当表情气泡框展示后，右滑不滑动表情tab
        if (e.getAction() == MotionEvent.ACTION_MOVE && FacePreviewPopWin.isPreviewShowing()) {
            return false;
        }

        return super.onInterceptTouchEvent(e);
    }

}
