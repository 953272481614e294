/*
 * Draws a layer by wrapping the layer model's shapes in a ContentGroup and passing key-path
 * resolution, bounds and drawing to that group. The group is built once in the constructor.
 * getBounds lets the base class fill boundsMatrix first and then has the group measure with that
 * matrix, so the super call must come first. The two effect getters prefer the base layer's value
 * and fall back to the CompositionLayer passed in.
 */
package lottie.layers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.ContentGroup;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeGroup;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.layer.CompositionLayer;
import com.airbnb.lottie.model.layer.Layer;

import java.util.Collections;
import java.util.List;

import lottie.effect.LayerEffect;
import lottie.shape.ShapeEffect;

public class LottieCompositionLayer extends BaseLayer {

    private final ContentGroup contentGroup;
    /**
     * The CompositionLayer passed to the constructor, kept apart from the Layer given to super. It
     * is read only as the fallback source in w() and y().
     */
    private final CompositionLayer layerModel;

    public LottieCompositionLayer(LottieDrawable lottieDrawable, Layer layerModel, CompositionLayer compModel) {
        super(lottieDrawable, layerModel);
        this.layerModel = compModel;
        ShapeGroup Container = new ShapeGroup("__container", layerModel.getShapes(), false);
        contentGroup = new ContentGroup(lottieDrawable, this, Container);
        contentGroup.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> keyPathElements, KeyPath currentPartialKeyPath) {
        contentGroup.resolveKeyPath(keyPath, depth, keyPathElements, currentPartialKeyPath);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean z) {
        super.getBounds(outBounds, parentMatrix, z);
        contentGroup.getBounds(outBounds, boundsMatrix, z);
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int i) {
        contentGroup.draw(canvas, parentMatrix, i);
    }

    @Nullable
    @Override
    public ShapeEffect w() {
        ShapeEffect w = super.w();
        // Falls back only when the base value is null, so a non-null base value always wins.
        return w != null ? w : layerModel.w();
    }

    @Nullable
    @Override
    public LayerEffect y() {
        LayerEffect y = super.y();
        return y != null ? y : layerModel.y();
    }
}
