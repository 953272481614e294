/*
 * Wraps a list of point keyframes and chooses the animation class for them from the first
 * keyframe.
 */
package animation.keyframe;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PathKeyframeValue implements AnimatableValue<PointF, PointF> {
    private final List<Keyframe<PointF>> keyframes;

    public PathKeyframeValue(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Reads index 0, so an empty list throws IndexOutOfBoundsException. A static first
        // keyframe selects PointKeyframeAnimation; otherwise PathKeyframeAnimation.
        return keyframes.get(0).isStatic() ? new PointKeyframeAnimation(keyframes) : new PathKeyframeAnimation(keyframes);
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // Static only with exactly one keyframe that is itself static, so two keyframes never
        // count as static here.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
