/*
 * Image view that always takes the width it is offered and derives its height from the fixed
 * ASPECT_RATIO, e.g. a width of 1000 px gives round(1000 / 1.5898618) = 629 px.
 */
package com.netease.epay.brick.ocrkit.id;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 拍摄界面绘制的提示框
 */
public class IDCardCaptureView extends ImageView {
    public static final float ASPECT_RATIO = 1.5898618F;

    public IDCardCaptureView(Context context) {
        super(context);
    }

    public IDCardCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IDCardCaptureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure mode and heightMeasureSpec are not consulted, so a parent's height limit is
        // not applied.
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = Math.round(widthSize / ASPECT_RATIO);

        setMeasuredDimension(widthSize, heightSize);
    }

}
