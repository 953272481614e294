/*
 * Implements a layer that never draws and always reports empty bounds; the base getBounds still
 * runs first, and its result is then overwritten with 0,0,0,0.
 */
package lottie.layers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.layer.Layer;

public class LottieNullLayer extends BaseLayer {

    public LottieNullLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean z) {
        super.getBounds(outBounds, parentMatrix, z);
        outBounds.set(0f, 0f, 0f, 0f);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int i) {
        // no-op.
    }
}
