/*
 * Clips the ImageView's drawing to a rounded rectangle that covers the whole view. The corner
 * radius is 4 dp, converted to pixels once in the constructor. Each onDraw rebuilds the clip from
 * the current size, so a resize needs no extra call.
 */
package com.netease.epay.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.epay.sdk.base.util.UiUtil;

/**
 * An image drawn inside rounded corners (4 dp), as the SDK shows bank and product logos.
 */
@SuppressLint("AppCompatCustomView")
public class RoundCornerImage extends ImageView {

    /**
     * Reused on every draw, so onDraw allocates no new objects.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundCornerImage(Context context) {
        this(context, null);
    }

    public RoundCornerImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = UiUtil.dpToPx(context, 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taken from the current width and height, so a new size gets the right clip on the next
        // draw.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saving before clipping lets restoreToCount drop the clip, so it does not reach whatever
        // is drawn on this canvas afterwards.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
