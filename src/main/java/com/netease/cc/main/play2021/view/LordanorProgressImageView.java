/*
 * Draws its image clipped to a pie sector around the centre, so a wedge starting at 12 o'clock is
 * cut away clockwise as progress grows; a progress of 0 draws the whole image.
 */
package com.netease.cc.main.play2021.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class LordanorProgressImageView extends AppCompatImageView {

    private static final int START_ANGLE = -90;

    private final Path arcPath = new Path();
    /**
     * Created while the measured size is still 0; onMeasure resets it to the full view bounds.
     */
    private final RectF arcBounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());

    private int startAngle = START_ANGLE;
    private int sweepAngle = 360;
    private int progress = 0;
    private int centerX;
    private int centerY;

    public LordanorProgressImageView(Context context) {
        super(context);
    }

    public LordanorProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (progress != 0) {
            arcPath.reset();
            // The path runs from the centre along the arc and back, forming a closed sector for
            // the clip.
            arcPath.moveTo(centerX, centerY);
            arcPath.arcTo(arcBounds, startAngle, sweepAngle);
            arcPath.lineTo(centerX, centerY);
            canvas.clipPath(arcPath);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        arcBounds.top = 0;
        arcBounds.left = 0;
        arcBounds.right = getMeasuredWidth();
        arcBounds.bottom = getMeasuredHeight();
    }

    public void setProgress(int percent) {
        progress = percent;
        // Each unit is 6 degrees, e.g. 15 gives start 0 and sweep 270, hiding the top-right
        // quarter, and 60 leaves a sweep of 0.
        int offset = percent * 6;
        startAngle = START_ANGLE + offset;
        sweepAngle = 360 - offset;
        invalidate();
    }
}
