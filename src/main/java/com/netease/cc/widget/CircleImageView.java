package com.netease.cc.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * An image clipped to a circle (half its size as corner radius), with an optional border ring
 * drawn along the edge.
 */
public class CircleImageView extends ShapeableImageView {

    private int borderColor = Color.TRANSPARENT;
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShapeAppearanceModel(ShapeAppearanceModel.builder()
                .setAllCornerSizes(new RelativeCornerSize(0.5f))
                .build());
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int color) {
        borderColor = color;
        setStrokeColor(ColorStateList.valueOf(color));
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /** Width of the border ring in pixels; 0 draws none. */
    public void setBorderWidth(int width) {
        borderWidth = width;
        setStrokeWidth(width);
    }
}
