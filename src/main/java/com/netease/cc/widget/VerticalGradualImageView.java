/*
 * Draws an image scaled to cover its frame with a vertical fade: the top keeps the image partly
 * visible and it fades out by gradientHeight. setFrame builds the scale matrix when the view is
 * sized, and onDraw masks the drawn image with a gradient on an offscreen layer.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.ui.common.AppContext;
import app.ui.common.DensityUtil;

public class VerticalGradualImageView extends ImageView {

    private Paint paint;
    private Xfermode xfermode;
    private boolean needGradual = true;
    private LinearGradient gradient;
    /**
     * Stored in pixels; both initPaint and setGradientHeight convert from dp before building the
     * gradient.
     */
    private float gradientHeight;

    public VerticalGradualImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        initPaint();
    }

    public VerticalGradualImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        initPaint();
    }

    public VerticalGradualImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(xfermode);
        gradientHeight = DensityUtil.dpToPx(AppContext.getApplication(), 210.0f);
        // Gradient from the given color at y 0 to transparent at gradientHeight; CLAMP keeps it
        // transparent below that.
        gradient = new LinearGradient(0, 0,  0,  gradientHeight, new int[] { Color.parseColor("#76000000"),
                0 }, null, Shader.TileMode.CLAMP);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (needGradual) {
            // The offscreen layer lets DST_IN affect only the image just drawn, not what lies
            // under this view.
            int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);

            paint.setXfermode(xfermode);
            paint.setShader(gradient);

            // DST_IN keeps the image only as far as the gradient is opaque, so the image vanishes
            // below gradientHeight.
            canvas.drawRect(0, 0, getRight(), getHeight(), paint);
            paint.setXfermode(null);
            // 设置遮罩颜色为白色
            setColorFilter(Color.parseColor("#80FFFFFF"));
            canvas.restoreToCount(saveCount);
        } else {
            super.onDraw(canvas);
            return;
        }
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() == null) {
            return super.setFrame(l, t, r, b);
        }
        final Matrix matrix = getImageMatrix();
        // Uses the larger scale so the image covers the frame: drawable 200x100 in a 300x300 frame
        // gives 1.5 and 3, so scale is 3.
        float scaleX = (float) (r - l) / getDrawable().getIntrinsicWidth();
        float scaleY = (float) (b - t) / getDrawable().getIntrinsicHeight();
        float scale = scaleX > scaleY ? scaleX : scaleY;
        matrix.setScale(scale, scale, 0.0f, 0.0f);
        // When height sets the scale the image overflows sideways and is centred: width 600 in 300
        // shifts left by 150. Otherwise it stays top-aligned.
        if (scale == scaleY) {
            matrix.postTranslate(-(getDrawable().getIntrinsicWidth() * scale - (r - l)) / 2.0f, 0.0f);
        }
        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }

    public void setGradientHeight(float gradientHeight) {
        // The new value is taken in dp; the gradient is rebuilt here because onDraw uses the
        // stored one as is.
        this.gradientHeight = DensityUtil.dpToPx(AppContext.getApplication(), gradientHeight);
        gradient = new LinearGradient(0, 0,  0,  this.gradientHeight, new int[] { Color.parseColor("#76000000"),
                0 }, null, Shader.TileMode.CLAMP);
    }

    public void setNeedGradual(boolean needGradual) {
        this.needGradual = needGradual;
    }

}
