/*
 * The viewfinder of the app's QR capture module (com.mining.app.zxing, built on
 * com.google.zxing:core): dims the preview outside the scan frame and marks the frame's corners.
 */
package com.mining.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mining.app.zxing.camera.CameraManager;

public final class ViewfinderView extends View {

    /**
     * ARGB black with alpha 0x60 (96 of 255), so the preview stays visible through the mask.
     */
    private static final int MASK_COLOR = 0x60000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Color of the corner marks; setBorderCornerColor replaces it and invalidates so the next
     * onDraw uses it.
     */
    private int borderCornerColor = Color.GREEN;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderCornerColor(int color) {
        borderCornerColor = color;
        invalidate();
    }

    /**
     * The scan frame in this view's coordinates; null before the camera manager is set up.
     */
    public Rect getFrame() {
        CameraManager manager = CameraManager.getInstance();
        return manager == null ? null : manager.getFramingRect();
    }

    /**
     * Only schedules a redraw; the frame itself is read again from CameraManager inside onDraw.
     */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrame();
        // With no frame nothing is drawn at all, not even the mask.
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        // Four strips tile everything outside the frame without overlapping: full-width bands
        // above and below, and side bands limited to the frame's height, so no area gets the
        // translucent mask twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(borderCornerColor);
        // Corner arms scale with the frame: a 600 px wide frame gives len 60 and thick max(4, 10)
        // = 10, a 120 px frame gives len 12 and thick 4.
        int len = frame.width() / 10;
        int thick = Math.max(4, len / 6);
        // Each corner gets a horizontal and a vertical bar, both drawn inside the frame's edges.
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);
    }
}
