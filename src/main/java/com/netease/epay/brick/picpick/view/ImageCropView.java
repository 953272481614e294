/*
 * One matrix maps bitmap pixels to view pixels. resetMatrix rebuilds it from the rotation and the
 * current size, and moveBy adds clamped translations from drags. onDraw and getCroppedImage both
 * draw through it, so the crop matches what is on screen. Setting a bitmap, rotating or resizing
 * discards any drag.
 */
package com.netease.epay.brick.picpick.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image behind a card-shaped frame (ID-1 ratio 85.6 by 54, full width, centred). The image
 * always covers the frame; it can be dragged and rotated, and getCroppedImage returns what the
 * frame holds, in the image's own pixels.
 */
public class ImageCropView extends View {
    private static final float CARD_RATIO = 54 / 85.6f;

    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private Bitmap bitmap;
    private int rotation;
    private float lastX;
    private float lastY;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
    }

    public void setCropBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
        resetMatrix();
        invalidate();
    }

    public void rotate(int degrees) {
        // The remainder keeps the sign of the sum, so rotating by -90 from 0 gives -90, which
        // postRotate treats the same as 270.
        rotation = (rotation + degrees) % 360;
        resetMatrix();
        invalidate();
    }

    private RectF getCropRect() {
        // For a 1080 x 1920 view the frame is 1080 wide by about 681.3 high, with its top at about
        // 619.3.
        float height = getWidth() * CARD_RATIO;
        float top = (getHeight() - height) / 2;
        return new RectF(0, top, getWidth(), top + height);
    }

    /** Rotates the image about its centre and scales it so that it just covers the frame. */
    private void resetMatrix() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF crop = getCropRect();
        matrix.reset();
        matrix.postRotate(rotation, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        // The larger ratio makes the bounding box of the rotated image cover the frame in both
        // directions. For a 4000 x 3000 bitmap, scale = max(0.27, 0.227) = 0.27; rotated by 90
        // degrees it is max(0.36, 0.17) = 0.36.
        float scale = Math.max(crop.width() / bounds.width(), crop.height() / bounds.height());
        matrix.postScale(scale, scale);
        // postScale scales about the origin, so the bounds are measured again before they are
        // centred on the frame.
        bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(crop.centerX() - bounds.centerX(), crop.centerY() - bounds.centerY());
    }

    /** Moves the image by (dx, dy) as far as it keeps covering the frame. */
    private void moveBy(float dx, float dy) {
        RectF crop = getCropRect();
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        // The clamp keeps the image edges outside the frame. With image bounds -100..1180 over a
        // 0..1080 frame, dx is limited to -100..100.
        dx = Math.min(Math.max(dx, crop.right - bounds.right), crop.left - bounds.left);
        dy = Math.min(Math.max(dy, crop.bottom - bounds.bottom), crop.top - bounds.top);
        matrix.postTranslate(dx, dy);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null || getWidth() == 0) {
            return null;
        }
        RectF crop = getCropRect();
        // The matrix holds only rotation, uniform scale and translation, so mapping a radius of 1
        // gives view pixels per bitmap pixel, for example 0.27.
        float scale = matrix.mapRadius(1f);
        // Dividing by the scale turns the frame back into bitmap pixels: 1080 / 0.27 = 4000 wide
        // and 681.3 / 0.27 ≈ 2523 high. The minimum of 1 keeps createBitmap from getting a zero
        // size.
        int width = Math.max(1, Math.round(crop.width() / scale));
        int height = Math.max(1, Math.round(crop.height() / scale));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // In this order a view point p lands at (p - frame top-left) / scale, so the frame's
        // top-left corner becomes the output's origin.
        canvas.scale(1 / scale, 1 / scale);
        canvas.translate(-crop.left, -crop.top);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout, resetMatrix returns early, so this is where a bitmap set earlier first
        // gets its matrix.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap the touch is not consumed, so it passes to the views beneath.
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Consuming ACTION_DOWN is what lets this view receive the ACTION_MOVE events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move uses the delta since the previous event, and lastX and lastY advance
                // even when the move was clamped.
                moveBy(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        RectF crop = getCropRect();
        // Only the areas above and below the frame are dimmed, because the frame spans the full
        // width.
        canvas.drawRect(0, 0, getWidth(), crop.top, maskPaint);
        canvas.drawRect(0, crop.bottom, getWidth(), getHeight(), maskPaint);
    }
}
