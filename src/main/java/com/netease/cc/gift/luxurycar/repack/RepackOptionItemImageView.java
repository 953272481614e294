/*
 * An ImageView that renders its current drawable with the base drawable cut out of it. On each
 * draw the base (from android:src, or a default icon) is rendered into a view-sized bitmap. The
 * current drawable is then drawn over it with SRC_OUT, which keeps the current drawable only where
 * the base is transparent and leaves the base's opaque area clear. With no drawable, or when
 * rendering fails before any bitmap exists, it falls back to normal ImageView drawing.
 */
package com.netease.cc.gift.luxurycar.repack;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cc.netease.com.componentgift.R;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;

public class RepackOptionItemImageView extends AppCompatImageView {

    public int drawableResId;
    public Drawable baseDrawable;

    public Paint maskPaint;

    public RepackOptionItemImageView(Context context) {
        this(context, null);
    }

    public RepackOptionItemImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepackOptionItemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RepackOptionItemImageView);
        // The resource id comes from android:src and falls back to default_option_icon.
        drawableResId = typedArray.getResourceId(R.styleable.RepackOptionItemImageView_android_src, R.drawable.default_option_icon);
        baseDrawable = getResources().getDrawable(drawableResId);

        typedArray.recycle();

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // With SRC_OUT, a source pixel survives in proportion to how transparent the destination
        // is, so the base acts as a stencil that is removed.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }

    /**
     * Allocates two view-sized bitmaps on every call, so each draw creates them again.
     */
    private Bitmap getDrawBitmap() {

        Bitmap result = null;

        Drawable drawable = getDrawable();
        if(drawable != null) {

            try {
                result = ImageUtil.drawableToBitmap(baseDrawable, Bitmap.Config.ARGB_8888, getWidth(), getHeight());

                Canvas canvas = new Canvas(result);

                Bitmap src = ImageUtil.drawableToBitmap(getDrawable(), Bitmap.Config.ARGB_8888, getWidth(), getHeight());

                canvas.drawBitmap(src, 0, 0, maskPaint);

            } catch (Exception e) {
                Logger.warn("RepackOptionItemImageView", "getDrawBitmap e = %s", e);
            }

        }

        return result;

    }


    @Override
    public void onDraw(Canvas canvas) {
        Bitmap bitmap = getDrawBitmap();
        if(bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        // Drawn at the origin without padding or scale type; the bitmap already has the view's
        // size.
        canvas.drawBitmap(bitmap, 0, 0, null);

    }
}
