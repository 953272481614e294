package com.netease.cc.solnenia.controller.acrosspk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a destination bitmap and lays the source bitmap over it through a PorterDuff mode (the
 * cross-room PK's masked images). Subclasses supply both bitmaps for the view's size.
 */
public abstract class BaseDuffModeView extends View {

    public Bitmap mSrcBitmap;
    public Bitmap mDstBitmap;
    public int mSrcImageResId;
    /** Which side the image stands on; the right side's source is cut short. */
    public boolean mIsLeft = true;
    public int mWidth;
    public int mHeight;
    /** Ordinal of mPorterDuffMode. */
    public int mMode = PorterDuff.Mode.SRC_IN.ordinal();
    public PorterDuff.Mode mPorterDuffMode = PorterDuff.Mode.SRC_IN;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseDuffModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract Bitmap obtainDstBitmap(int w, int h);

    public abstract Bitmap obtainSrcBitmap(int w, int h);

    /**
     * Takes the mode from mMode and the bitmaps for the current size.
     */
    public void updateBitmaps() {
        PorterDuff.Mode[] modes = PorterDuff.Mode.values();
        if (mMode >= 0 && mMode < modes.length) {
            mPorterDuffMode = modes[mMode];
        }
        if (mWidth > 0 && mHeight > 0) {
            mDstBitmap = obtainDstBitmap(mWidth, mHeight);
            mSrcBitmap = obtainSrcBitmap(mWidth, mHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        updateBitmaps();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        if (mDstBitmap != null && !mDstBitmap.isRecycled()) {
            canvas.drawBitmap(mDstBitmap, 0, 0, paint);
        }
        if (mSrcBitmap != null && !mSrcBitmap.isRecycled()) {
            paint.setXfermode(mDstBitmap != null ? new PorterDuffXfermode(mPorterDuffMode) : null);
            canvas.drawBitmap(mSrcBitmap, 0, 0, paint);
            paint.setXfermode(null);
        }
        canvas.restoreToCount(layer);
    }
}
