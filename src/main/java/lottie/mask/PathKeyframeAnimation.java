/*
 * Keyframe animation that turns interpolated ShapeData into an android Path. Each call blends the
 * keyframe's start and end shapes at the given progress into a reused ShapeData. It passes the
 * result through any path modifiers and writes it into one reused Path.
 */
package lottie.mask;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import content.ShapeModifier;

import java.util.List;

public class PathKeyframeAnimation extends BaseKeyframeAnimation<ShapeData, Path> {
    /**
     * Reused on every getValue call to hold the blended shape.
     */
    private final ShapeData tempShape = new ShapeData();
    /**
     * Overwritten on each getValue call and returned as the same object every time, so a caller
     * that keeps a result must copy it.
     */
    private final Path path = new Path();
    @Nullable private List<ShapeModifier> pathModifiers;

    public PathKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override public Path getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
        ShapeData startValue = keyframe.startValue;
        ShapeData endValue = keyframe.endValue;

        tempShape.interpolateBetween(startValue, endValue, keyframeProgress);

        ShapeData shape = tempShape;
        if (pathModifiers != null) {
            // Each modifier receives the output of the one after it in the list, so the last entry
            // acts first.
            for (int i = pathModifiers.size() - 1; i >= 0; i--) {//Need to apply path modifiers in reverse order.
                shape = pathModifiers.get(i).modifyShape(shape);
            }
        }

        MiscUtils.getPathFromData(shape, path);

        return path;
    }

    /**
     * A null list means the interpolated shape is used unchanged.
     */
    public void setPathModifiers(@Nullable List<ShapeModifier> pathModifiers) {
        this.pathModifiers = pathModifiers;
    }
}
