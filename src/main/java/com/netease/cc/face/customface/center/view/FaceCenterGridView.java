/*
 * A GridView that asks for the full height of its rows instead of limiting itself to the height it
 * is offered.
 */
package com.netease.cc.face.customface.center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FaceCenterGridView extends GridView {

    public FaceCenterGridView(Context context) {
        super(context);
    }

    public FaceCenterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceCenterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Let the grid take as much height as its rows need.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so Integer.MAX_VALUE >> 2 is the
        // largest size it can carry.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
