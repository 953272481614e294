package animation.keyframe;

import java.util.List;

import keyframe.Keyframe;

/**
 * Common contract for animated values. getKeyframes may throw, as in SplitPathKeyframeValue.
 */
public interface AnimatableValue<K, A> {
    com.airbnb.lottie.animation.keyframe.a_2<K, A> createAnimation();
    List<Keyframe<K>> getKeyframes();
    boolean isStatic();
}
