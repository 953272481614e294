/*
 * Frame layout that paints an optional public drawable on top of its children. markInitialized
 * only sets a one-way flag.
 */
package com.netease.cc.userinfo.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DragViewPannel extends FrameLayout {
    private boolean mInitialized;

    public BitmapDrawable dragDrawable;

    public DragViewPannel(Context context) {
        super(context);
    }

    public DragViewPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void markInitialized() {
        if (mInitialized) {
            return;
        }
        mInitialized = true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.dragDrawable != null) {
            this.dragDrawable.draw(canvas);
        }
    }
}
