package com.netease.epay.brick.stface.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A mask over the camera preview that leaves one shape clear: subclasses build the shape's path
 * (buildMaskPath) and report its bounds (getMaskBounds); the rest of the view is painted in the
 * mask colour.
 */
public abstract class AbstractOverlayView extends View {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public AbstractOverlayView(Context context) {
        this(context, null);
    }

    public AbstractOverlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
    }

    /**
     * Adds the clear shape for a view of the given size to path; returns its top edge.
     */
    public abstract int buildMaskPath(@NonNull Path path, int viewWidth, int viewHeight);

    /** The clear shape's bounds in view pixels, as last built. */
    public abstract Rect getMaskBounds();

    public void setMaskPathColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maskPath.reset();
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        Path hole = new Path();
        buildMaskPath(hole, getWidth(), getHeight());
        maskPath.op(hole, Path.Op.DIFFERENCE);
        canvas.drawPath(maskPath, maskPaint);
    }
}
