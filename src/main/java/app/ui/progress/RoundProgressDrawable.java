/*
 * Draws a progress ring as a stroked arc that starts at the top and sweeps in proportion to the
 * drawable level, from 0 to 100. The level arrives through onLevelChange, which clamps it and
 * triggers a redraw. draw rebuilds the arc path from the current bounds and progress on every
 * call. setColor and setStrokeWidth update the shared paint and redraw.
 */
package app.ui.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.common.StringUtils;

/**
 * UI 圆形进度条
 */
public class RoundProgressDrawable extends Drawable {
    public static final String TAG = "RoundProgressDrawable";
    private static final int MAX_PROGRESS = 100;

    private Paint      paint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF      bounds     = new RectF();
    private RectF      arcBounds  = new RectF();
    private Path       arcPath    = new Path();
    private int        strokeWidth = 5;
    /**
     * Starts at the maximum, so a full circle is drawn before any level is set.
     */
    private int        progress    = MAX_PROGRESS;
    private int        color      = StringUtils.parseColor("#ED4858");

    public RoundProgressDrawable() {
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    /**
     * The field is kept as well as the paint width because draw uses it to inset the arc.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        //bounds
        Rect bounds = getBounds();
        // The arc rectangle is inset by the full stroke width, so the stroke, which is centered on
        // the path, stays inside the bounds.
        this.bounds.set(bounds);

        //arc
        arcBounds.set(
                this.bounds.left + strokeWidth,
                this.bounds.top + strokeWidth,
                this.bounds.right - strokeWidth,
                this.bounds.bottom - strokeWidth);
        // For example, progress 25 gives 0.25 * 360 = 90, a quarter arc; the result is truncated
        // to an int.
        int angle = (int) (progress / (float) MAX_PROGRESS * 360);
        arcPath.reset();
        // Path.arcTo treats the sweep angle mod 360, so a full sweep would draw nothing; a circle
        // is added instead.
        if (angle == 360) {
            arcPath.addCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2, Path.Direction.CCW);
        } else {
            // -90 degrees is the top of the oval, and a positive sweep runs clockwise.
            arcPath.arcTo(arcBounds, -90, angle);
        }

        //draw
        canvas.drawPath(arcPath, paint);
    }

    @Override
    public boolean onLevelChange(int level) {
        // Levels above 100 become 100, and lower values pass through; returning true tells
        // Drawable the appearance changed.
        this.progress = level > MAX_PROGRESS ? MAX_PROGRESS : level;
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the ring covers only part of its bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
