/*
 * Renders a bitmap layer and lets two value callbacks override its color filter and its bitmap.
 * addValueCallback stores each callback as a static keyframe animation, and drawLayer reads both
 * on every draw, so setting or clearing a callback takes effect on the next frame. Bounds come
 * from the image asset's declared size. Drawing sizes the destination from either the asset or the
 * bitmap, depending on lottieDrawable.V().
 */
package lottie.layers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.LottieValueCallback;

import app.graphics.compat.CompatPaint;
import lottie.core.PropertyKeys;
import lottie.mask.StaticKeyframeAnimation;

/**
 * Draws a bitmap layer. The bitmap comes from the first source that yields one: an IMAGE value
 * callback, then lottieDrawable.L keyed by layerModel.getRefId(), then the image asset.
 */
public class LottieImageLayer extends BaseLayer {

    /**
     * Reused across draws; drawLayer resets its alpha and color filter on every call, so no
     * setting carries over from the previous frame.
     */
    private final Paint paint = new CompatPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * srcRect and dstRect are reused so that no rectangle is allocated per frame; both are
     * overwritten before each drawBitmap.
     */
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    @Nullable private final LottieImageAsset imageAsset;
    @Nullable private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    @Nullable private BaseKeyframeAnimation<Bitmap, Bitmap> bitmapAnimation;

    public LottieImageLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
        // Resolved once here. If it is null, the layer reports only the base bounds and never
        // draws.
        imageAsset = lottieDrawable.U(layerModel.getRefId());
    }

    @Nullable
    private Bitmap loadBitmap() {
        if (bitmapAnimation != null) {
            final Bitmap bitmap = bitmapAnimation.getValue();
            if (bitmap != null) {
                return bitmap;
            }
        }

        final String human = layerModel.getRefId();
        final Bitmap sticker = lottieDrawable.L(human);
        if (sticker != null) {
            return sticker;
        }

        final LottieImageAsset asset = imageAsset;
        return asset != null ? asset.getBitmap() : null;
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Properties are compared by identity, so only the exact PropertyKeys constants match; any
        // other property is handled by the base class alone.
        if (property == PropertyKeys.COLOR_FILTER) {
            if (callback == null) {
                // A null callback clears the override, so the next draw sets the paint's color
                // filter to null.
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new StaticKeyframeAnimation<>(callback);
            }
        } else if (property == PropertyKeys.IMAGE) {
            if (callback == null) {
                bitmapAnimation = null;
            } else {
                bitmapAnimation = new StaticKeyframeAnimation<>(callback);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean z) {
        super.getBounds(outBounds, parentMatrix, z);
        // Bounds use the asset's declared size times scale before mapping through boundsMatrix. For
        // example, a 100x50 asset at scale 2 gives 200x100.
        if (this.imageAsset != null) {
            final float scale = Utils.dpScale();
            outBounds.set(0, 0, imageAsset.getWidth() * scale, imageAsset.getHeight() * scale);
            boundsMatrix.mapRect(outBounds);
        }
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int i) {
        final Bitmap bitmap = loadBitmap();
        // A recycled bitmap cannot be drawn, so the frame is skipped instead of failing inside
        // drawBitmap.
        if (bitmap == null || bitmap.isRecycled() || imageAsset == null) {
            return;
        }

        final float scale = Utils.dpScale();
        // i is the alpha passed down by the caller and is applied as-is to the shared paint.
        paint.setAlpha(i);
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        } else {
            paint.setColorFilter(null);
        }

        canvas.save();
        // dstRect is in layer space, so parentMatrix is applied to the canvas here and undone by
        // restore after drawing.
        canvas.concat(parentMatrix);
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (lottieDrawable.V()) {
            // Draw at the asset's declared size instead of the bitmap's own size
            dstRect.set(0, 0, (int) (imageAsset.getWidth() * scale), (int) (imageAsset.getHeight() * scale));
        } else {
            // Bitmap pixel size times dpScale, truncated to int; for example, a 300x150 bitmap at
            // scale 2 fills 600x300.
            dstRect.set(0, 0, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
        }

        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        canvas.restore();
    }
}
