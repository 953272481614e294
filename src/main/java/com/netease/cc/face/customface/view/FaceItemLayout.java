/*
 * Relative layout that measures its children as a square whose side equals its own measured width.
 */
package com.netease.cc.face.customface.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高度跟随宽度的正方形布局
 */

public class FaceItemLayout extends RelativeLayout {

    public FaceItemLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes its own size from the specs, then measures again with an exact width-sized spec on
        // both axes; for example, a 120×300 slot yields a 120×120 layout.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidth = getMeasuredWidth();
        int childHeight = getMeasuredHeight();

        int childMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        super.onMeasure(childMeasureSpec, childMeasureSpec);
    }

    public FaceItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
