/*
 * Renders a solid-color rectangle whose opacity combines the color's own alpha, the transform's
 * opacity and the alpha passed to drawLayer. getBounds maps the width-by-height rectangle through
 * boundsMatrix. drawLayer maps the four corners through parentMatrix into a path and fills it, so
 * the canvas itself is never transformed. A COLOR_FILTER callback replaces the paint's filter on
 * each draw.
 */
package lottie.layers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.value.LottieValueCallback;

import app.graphics.compat.CompatPaint;
import lottie.core.PropertyKeys;
import lottie.mask.StaticKeyframeAnimation;

/**
 * Fills a layer.getSolidWidth() by layer.getSolidHeight() rectangle with the layer's color.
 */
public class LottieSolidLayer extends BaseLayer {

    private final RectF rect = new RectF();
    private final Paint paint = new CompatPaint();
    private final float[] points = new float[8];
    private final Path path = new Path();

    private final Layer layer;
    @Nullable private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public LottieSolidLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
        layer = layerModel;
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL);
        // setColor also sets the paint's alpha from the color, but drawLayer overwrites that alpha
        // with the combined opacity before each fill.
        paint.setColor(layerModel.getSolidColor());
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        if (property == PropertyKeys.COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new StaticKeyframeAnimation<>(callback);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean z) {
        super.getBounds(outBounds, parentMatrix, z);
        rect.set(0, 0, layer.getSolidWidth(), layer.getSolidHeight());
        boundsMatrix.mapRect(rect);
        outBounds.set(rect);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int i) {
        int alpha = Color.alpha(layer.getSolidColor());
        // A color with zero alpha returns at once, before the paint or the path is touched.
        if (alpha == 0) {
            return;
        }
        final float alphaPercent = alpha / 255f;
        // Transform opacity is a percentage from 0 to 100; a missing opacity animation counts as
        // fully opaque.
        int transformAlpha = transform.getOpacity() == null ? 100 : transform.getOpacity().getValue();
        // Example: i = 255, color alpha 255 and transform opacity 30 give 1 × 0.3 × 255 = 76.5,
        // truncated to 76.
        final int opacity = (int) ((i / 255f) * (alphaPercent * transformAlpha / 100f) * 255);
        paint.setAlpha(opacity);
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        } else {
            paint.setColorFilter(null);
        }
        // Truncation can yield 0 even when every input is positive; nothing is drawn then, though
        // the paint has already been updated.
        if (opacity > 0) {
            // Corners go top-left, top-right, bottom-right, bottom-left, and are then mapped so
            // the path is already in canvas space.
            points[0] = 0;
            points[1] = 0;
            points[2] = layer.getSolidWidth();
            points[3] = 0;
            points[4] = layer.getSolidWidth();
            points[5] = layer.getSolidHeight();
            points[6] = 0;
            points[7] = layer.getSolidHeight();
            parentMatrix.mapPoints(points);
            path.reset();
            path.moveTo(points[0], points[1]);
            path.lineTo(points[2], points[3]);
            path.lineTo(points[4], points[5]);
            path.lineTo(points[6], points[7]);
            path.lineTo(points[0], points[1]);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
