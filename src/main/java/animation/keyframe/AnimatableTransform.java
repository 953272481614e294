package animation.keyframe;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.keyframe.m;

import content.Content;
import content.ModifierContent;
import contentmodel.ContentModel;

/**
 * Transform data of a layer. Every property is optional, and null means it is absent. As a
 * ContentModel it yields no drawable content.
 */
public class AnimatableTransform implements ContentModel, ModifierContent {
    /**
     * Two position sources: a keyframed path and a generic point value. Either or both may be
     * null.
     */
    @Nullable
    private final PathKeyframeValue position;
    @Nullable
    private final AnimatableValue<PointF, PointF> pathPosition;
    @Nullable
    private final com.airbnb.lottie.model.animatable.f_2 rotation;
    @Nullable
    private final com.airbnb.lottie.model.animatable.b_2 anchor;
    @Nullable
    private final com.airbnb.lottie.model.animatable.d_2 opacity;
    @Nullable
    private final com.airbnb.lottie.model.animatable.b_2 startOpacity;
    @Nullable
    private final com.airbnb.lottie.model.animatable.b_2 scale;
    @Nullable
    private final com.airbnb.lottie.model.animatable.b_2 skew;
    @Nullable
    private final com.airbnb.lottie.model.animatable.b_2 skewAngle;

    public AnimatableTransform() {
        // All nine properties are null.
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Builds a new m from this transform on every call; nothing is cached.
     */
    public m createAnimation() {
        return new m(this);
    }

    @Nullable
    public @Override
    Content toContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        // Always null, so callers of toContent must handle a null result for transforms.
        return null;
    }

    @Nullable
    public PathKeyframeValue getPosition() {
        return position;
    }

    @Nullable
    public com.airbnb.lottie.model.animatable.b_2 getScale() {
        return scale;
    }

    @Nullable
    public com.airbnb.lottie.model.animatable.d_2 getOpacity() {
        return opacity;
    }

    @Nullable
    public AnimatableValue<PointF, PointF> getPathPosition() {
        return pathPosition;
    }

    @Nullable
    public com.airbnb.lottie.model.animatable.b_2 getAnchor() {
        return anchor;
    }

    @Nullable
    public com.airbnb.lottie.model.animatable.f_2 getRotation() {
        return rotation;
    }

    @Nullable
    public com.airbnb.lottie.model.animatable.b_2 getSkew() {
        return skew;
    }

    @Nullable
    public com.airbnb.lottie.model.animatable.b_2 getSkewAngle() {
        return skewAngle;
    }

    @Nullable
    public com.airbnb.lottie.model.animatable.b_2 getStartOpacity() {
        return startOpacity;
    }

    /**
     * Argument order is position, pathPosition, rotation, anchor, opacity, startOpacity, scale,
     * skew, skewAngle. Several share type b_2, so swapping them still compiles.
     */
    public AnimatableTransform(@Nullable PathKeyframeValue position, @Nullable AnimatableValue<PointF, PointF> pathPosition, @Nullable com.airbnb.lottie.model.animatable.f_2 rotation,
                               @Nullable com.airbnb.lottie.model.animatable.b_2 anchor , @Nullable com.airbnb.lottie.model.animatable.d_2 opacity,
                               @Nullable com.airbnb.lottie.model.animatable.b_2 startOpacity, @Nullable com.airbnb.lottie.model.animatable.b_2 scale, @Nullable com.airbnb.lottie.model.animatable.b_2 skew, @Nullable com.airbnb.lottie.model.animatable.b_2 skewAngle) {
        this.position = position;
        this.pathPosition = pathPosition;
        this.rotation = rotation;
        this.anchor = anchor;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.scale = scale;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }
}
