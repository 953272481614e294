package animation.keyframe;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.h;
import com.airbnb.lottie.animation.keyframe.i;

import java.util.List;

import keyframe.Keyframe;

public class PathKeyframeValue implements AnimatableValue<PointF, PointF> {
    private final List<Keyframe<PointF>> keyframes;

    public PathKeyframeValue(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public com.airbnb.lottie.animation.keyframe.a_2<PointF, PointF> createAnimation() {
        // Picks the animation type from the first keyframe only. An empty list throws
        // IndexOutOfBoundsException here.
        return keyframes.get(0).isStatic() ? new i(keyframes) : new h(keyframes);
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // Static only with exactly one static keyframe; an empty list gives false without
        // throwing.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
