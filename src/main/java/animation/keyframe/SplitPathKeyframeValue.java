package animation.keyframe;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.k_2;

import java.util.List;

import keyframe.Keyframe;

/**
 * Position kept as separate x and y values, combined only when an animation is created.
 */
public class SplitPathKeyframeValue implements AnimatableValue<PointF, PointF> {
    private final com.airbnb.lottie.model.animatable.b_2 xAnimatable;
    private final com.airbnb.lottie.model.animatable.b_2 yAnimatable;

    public SplitPathKeyframeValue(com.airbnb.lottie.model.animatable.b_2 xAnimatable, com.airbnb.lottie.model.animatable.b_2 yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    @Override
    public com.airbnb.lottie.animation.keyframe.a_2<PointF, PointF> createAnimation() {
        // Each call builds a new animation from fresh x and y animations.
        return new k_2(xAnimatable.a(), yAnimatable.a());
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // There is no combined keyframe list; callers must use createAnimation instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
        // Static only when both axes are static.
        return xAnimatable.j() && yAnimatable.j();
    }
}
