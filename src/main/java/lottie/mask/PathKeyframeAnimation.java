package lottie.mask;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.animation.keyframe.a_2;

import content.ShapeModifier;

import java.util.List;

import keyframes.Keyframe;

import shape.ShapeData;

import util.PathUtils;

public class PathKeyframeAnimation extends a_2<ShapeData, Path> {
    private final ShapeData tempShape = new ShapeData();
    private final Path path = new Path();
    @Nullable private List<ShapeModifier> pathModifiers;

    public PathKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override public Path i(Keyframe<ShapeData> keyframe, float keyframeProgress) {
        ShapeData startValue = keyframe.startValue;
        ShapeData endValue = keyframe.endValue;

        tempShape.interpolateBetween(startValue, endValue, keyframeProgress);

        ShapeData shape = tempShape;
        if (pathModifiers != null) {
            for (int i = pathModifiers.size() - 1; i >= 0; i--) {//Need to apply path modifiers in reverse order.
                shape = pathModifiers.get(i).modifyShape(shape);
            }
        }

        PathUtils.getPathFromData(shape, path);

        return path;
    }

    public void setPathModifiers(@Nullable List<ShapeModifier> pathModifiers) {
        this.pathModifiers = pathModifiers;
    }
}
