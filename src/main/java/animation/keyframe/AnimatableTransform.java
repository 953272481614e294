/*
 * Holds up to nine optional animated values that make up a transform, such as position, rotation,
 * anchor, opacity, scale and skew. All are final and set once by the constructor. The getters
 * return each one unchanged, including null. The object adds nothing to a layer's drawing itself.
 * Its effect comes only through createAnimation, which hands the whole object to
 * TransformKeyframeAnimation to read through those getters.
 */
package animation.keyframe;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.ModifierContent;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class AnimatableTransform implements ContentModel, ModifierContent {
    @Nullable
    private final PathKeyframeValue position;
    @Nullable
    private final AnimatableValue<PointF, PointF> pathPosition;
    @Nullable
    private final AnimatableScaleValue rotation;
    @Nullable
    private final AnimatableFloatValue anchor;
    @Nullable
    private final AnimatableIntegerValue opacity;
    @Nullable
    private final AnimatableFloatValue startOpacity;
    @Nullable
    private final AnimatableFloatValue scale;
    @Nullable
    private final AnimatableFloatValue skew;
    @Nullable
    private final AnimatableFloatValue skewAngle;

    /**
     * Every value is null here, so any reader of the getters has to cope with null for each one.
     */
    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Builds a new TransformKeyframeAnimation from this transform on every call; nothing is cached.
     */
    public TransformKeyframeAnimation createAnimation() {
        return new TransformKeyframeAnimation(this);
    }

    @Nullable
    public @Override
    Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Returns null for every drawable and layer, so this model never adds a Content of its own
        // to a layer.
        return null;
    }

    @Nullable
    public PathKeyframeValue getPosition() {
        return position;
    }

    @Nullable
    public AnimatableFloatValue getScale() {
        return scale;
    }

    @Nullable
    public AnimatableIntegerValue getOpacity() {
        return opacity;
    }

    @Nullable
    public AnimatableValue<PointF, PointF> getPathPosition() {
        return pathPosition;
    }

    @Nullable
    public AnimatableFloatValue getAnchor() {
        return anchor;
    }

    @Nullable
    public AnimatableScaleValue getRotation() {
        return rotation;
    }

    @Nullable
    public AnimatableFloatValue getSkew() {
        return skew;
    }

    @Nullable
    public AnimatableFloatValue getSkewAngle() {
        return skewAngle;
    }

    @Nullable
    public AnimatableFloatValue getStartOpacity() {
        return startOpacity;
    }

    /**
     * Argument order is position, pathPosition, rotation, anchor, opacity, startOpacity, scale,
     * skew, skewAngle. Several share type AnimatableFloatValue, so swapping them still compiles.
     */
    public AnimatableTransform(@Nullable PathKeyframeValue position, @Nullable AnimatableValue<PointF, PointF> pathPosition, @Nullable AnimatableScaleValue rotation,
                               @Nullable AnimatableFloatValue anchor , @Nullable AnimatableIntegerValue opacity,
                               @Nullable AnimatableFloatValue startOpacity, @Nullable AnimatableFloatValue scale, @Nullable AnimatableFloatValue skew, @Nullable AnimatableFloatValue skewAngle) {
        // Fields are final and assigned only here, so a transform cannot change after it is built
        // and can be shared by the animations created from it.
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
