/*
 * The frame is computed from the view's current size on every draw and on every getCropArea call,
 * so the area a caller crops is the same one the user sees. setTitle and setExampleImageResource
 * only store their value and invalidate; onDraw does all the painting.
 */
package com.netease.epay.brick.picpick.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * The guide over the camera preview: a dimmed screen with a clear card-shaped frame (ID-1 ratio,
 * 90% of the width, centred), the title above it and a faint example of the side to shoot inside
 * it. getCropArea is the frame in view (screen) pixels.
 */
public class IDTakePhotoView extends View {
    private static final float CARD_RATIO = 54 / 85.6f;

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String title;
    private Drawable example;

    public IDTakePhotoView(Context context) {
        this(context, null);
    }

    public IDTakePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp, converted to pixels with the screen density.
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setExampleImageResource(int resId) {
        example = ContextCompat.getDrawable(getContext(), resId);
        if (example != null) {
            // An alpha of 0x66 out of 0xFF keeps the example faint, so the live preview still
            // shows through it.
            example.setAlpha(0x66);
        }
        invalidate();
    }

    public Rect getCropArea() {
        // On a 1080 x 1920 view the frame is 972 wide and (int)(972 * 54 / 85.6) = 613 high, at
        // left 54 and top 653. Before layout the size is 0, so the rect is empty.
        int width = (int) (getWidth() * 0.9f);
        int height = (int) (width * CARD_RATIO);
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect frame = getCropArea();
        // These four mask rectangles cover everything outside the frame without overlapping, so
        // the dimming is even and the frame interior is never masked.
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
        if (example != null) {
            // The example is stretched to the frame bounds whatever its own aspect ratio.
            example.setBounds(frame);
            example.draw(canvas);
        }
        if (title != null) {
            // The baseline sits one text size above the frame top, and the CENTER alignment set in
            // the constructor centres the text on the given x.
            canvas.drawText(title, getWidth() / 2f, frame.top - titlePaint.getTextSize(), titlePaint);
        }
    }
}
