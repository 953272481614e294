/*
 * Keeps one Matrix that maps the drawable into view coordinates and shares it between fitting,
 * gestures, drawing and clipping. fitToBorder resets it to the smallest scale at which the image
 * covers the border whenever the image, view size, padding or ratio changes. Pinch and drag
 * gestures post changes onto it, and applyMatrix then shifts it back over any uncovered border
 * edge. onDraw dims around the border from getClipBorder, and clip() replays the same matrix onto
 * a bitmap canvas, so the output matches what is on screen.
 */
package com.netease.cc.widget.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows an image under a clip border of a set aspect ratio, padded from the view's sides and
 * centred; the area outside it is dimmed. The image can be zoomed and dragged but always covers
 * the border, and {@link #clip()} returns the part inside it.
 */
public class ClipImageView extends AppCompatImageView {

    /**
     * Zoom limit as a multiple of minScale: the image can grow to four times its cover scale and
     * no further.
     */
    private static final float MAX_ZOOM = 4f;

    /**
     * Drawable-to-view transform. Only uniform scale and translation are ever applied to it, so
     * MSCALE_X alone gives the zoom.
     */
    private final Matrix imageMatrix = new Matrix();
    /**
     * Scratch rect that applyMatrix reuses to hold the image's on-screen bounds.
     */
    private final RectF imageRect = new RectF();
    /**
     * Reused by getClipBorder, and each call overwrites it, so a caller that keeps the returned
     * Rect sees it change.
     */
    private final Rect clipBorder = new Rect();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private int clipPadding;
    private int aspectWidth = 1;
    private int aspectHeight = 1;
    private int maxOutputWidth;
    /**
     * Cover scale set by fitToBorder; pinch zoom is clamped to the range minScale to minScale *
     * MAX_ZOOM.
     */
    private float minScale;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Border stroke of 2dp, converted to pixels.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Example: with minScale 1, a current scale of 1.5 and a factor of 4, the target
                // is min(4, 6) = 4, so the posted ratio is 4 / 1.5 and the zoom lands on the cap.
                float target = Math.max(minScale, Math.min(minScale * MAX_ZOOM, scale * detector.getScaleFactor()));
                // Scaling about the pinch focus keeps the point under the fingers in place.
                imageMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the old position minus the new one, hence the negation to
                // follow the finger.
                imageMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    /** Space in px between the clip border and the view's left and right sides. */
    public void setClipPadding(int clipPadding) {
        this.clipPadding = clipPadding;
        requestLayout();
        // Refits now from the current size; onSizeChanged refits again once the new layout gives
        // the view its size.
        fitToBorder();
    }

    /** Sets the clip border's aspect ratio; non-positive values keep it square. */
    public void setAspectRatio(int aspectWidth, int aspectHeight) {
        this.aspectWidth = aspectWidth > 0 ? aspectWidth : 1;
        this.aspectHeight = aspectHeight > 0 ? aspectHeight : 1;
        requestLayout();
        fitToBorder();
    }

    /** Widest bitmap {@link #clip()} returns; 0 keeps the border's own width. */
    public void setMaxOutputWidth(int maxOutputWidth) {
        this.maxOutputWidth = maxOutputWidth;
    }

    public Rect getClipBorder() {
        // Example: a 1080x1920 view with padding 40 and ratio 16:9 gives width 1000 and height
        // 9000 / 16 = 562 by integer division. Top is (1920 - 562) / 2 = 679, so the border is
        // (40, 679, 1040, 1241).
        int width = getWidth() - 2 * clipPadding;
        int height = width * aspectHeight / aspectWidth;
        int top = (getHeight() - height) / 2;
        clipBorder.set(clipPadding, top, clipPadding + width, top + height);
        return clipBorder;
    }

    public float[] getClipMatrixValues() {
        // Returns a fresh copy, so callers may change it without moving the image.
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return values;
    }

    /** The image inside the clip border, as shown, at most setMaxOutputWidth wide. */
    public Bitmap clip() {
        Drawable drawable = getDrawable();
        Rect border = getClipBorder();
        // Before layout, or with padding of half the width or more, the border is empty and there
        // is nothing to clip.
        if (drawable == null || border.width() <= 0 || border.height() <= 0) {
            return null;
        }
        // Example: a 1000 px border with a maximum of 640 gives outScale 0.64 and a 640x360
        // bitmap, since 562 * 0.64 rounds to 360.
        float outScale = maxOutputWidth > 0 && border.width() > maxOutputWidth
                ? (float) maxOutputWidth / border.width() : 1f;
        Bitmap out = Bitmap.createBitmap(Math.round(border.width() * outScale),
                Math.round(border.height() * outScale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Canvas transforms apply to the drawing in reverse order. The image matrix places the
        // drawable in view coordinates, the translation moves the border's corner to the origin,
        // and the scale shrinks the result to the output size.
        canvas.scale(outScale, outScale);
        canvas.translate(-border.left, -border.top);
        canvas.concat(imageMatrix);
        drawable.draw(canvas);
        return out;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitToBorder();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToBorder();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag can happen within one gesture;
        // returning true keeps the rest of the gesture coming here.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect border = getClipBorder();
        // Four bands surround the border: full width above and below it, then left and right only
        // between its top and bottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), border.top, maskPaint);
        canvas.drawRect(0, border.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, border.top, border.left, border.bottom, maskPaint);
        canvas.drawRect(border.right, border.top, getWidth(), border.bottom, maskPaint);
        canvas.drawRect(border, borderPaint);
    }

    /** Scales the image to just cover the border and centres it there. */
    private void fitToBorder() {
        Drawable drawable = getDrawable();
        Rect border = getClipBorder();
        if (drawable == null || border.width() <= 0 || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // Taking the larger of the two ratios makes both sides reach the border. Example: a
        // 2000x1000 image in a 1000x562 border gives max(0.5, 0.562) = 0.562, so the image shows
        // at 1124x562.
        minScale = Math.max(border.width() / dw, border.height() / dh);
        imageMatrix.setScale(minScale, minScale);
        // Centres the scaled image on the border. In the example above, with a border centre x of
        // 540, the image starts at 540 - 562 = -22.
        imageMatrix.postTranslate(border.centerX() - dw * minScale / 2f, border.centerY() - dh * minScale / 2f);
        setImageMatrix(imageMatrix);
    }

    /** Moves the image back over any part of the border it has left uncovered. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Rect border = getClipBorder();
            imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageMatrix.mapRect(imageRect);
            // At any allowed zoom the image is at least the border's size, so at most one edge per
            // axis can lie inside the border, and the shift moves that edge back onto it. Example:
            // an image left edge at 60 with the border at 40 gives dx = -20.
            float dx = imageRect.left > border.left ? border.left - imageRect.left
                    : imageRect.right < border.right ? border.right - imageRect.right : 0f;
            float dy = imageRect.top > border.top ? border.top - imageRect.top
                    : imageRect.bottom < border.bottom ? border.bottom - imageRect.bottom : 0f;
            imageMatrix.postTranslate(dx, dy);
        }
        // Pushes the matrix to the view even with no drawable, so the view redraws with it.
        setImageMatrix(imageMatrix);
    }

    private float currentScale() {
        float[] values = getClipMatrixValues();
        return values[Matrix.MSCALE_X];
    }
}
