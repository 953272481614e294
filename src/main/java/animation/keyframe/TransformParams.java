package animation.keyframe;

import androidx.annotation.Nullable;

/**
 * Immutable holder of optional transform parts; any field may be null, so readers must check each
 * before use.
 */
public class TransformParams {
    @Nullable
    public final com.airbnb.lottie.model.animatable.a_2 position;
    @Nullable
    public final com.airbnb.lottie.model.animatable.a_2 scale;
    @Nullable
    public final com.airbnb.lottie.model.animatable.b_2 xPosition;
    @Nullable
    public final com.airbnb.lottie.model.animatable.b_2 yPosition;

    public TransformParams(@Nullable com.airbnb.lottie.model.animatable.a_2 position,
                           @Nullable com.airbnb.lottie.model.animatable.a_2 scale,
                           @Nullable com.airbnb.lottie.model.animatable.b_2 xPosition,
                           @Nullable com.airbnb.lottie.model.animatable.b_2 yPosition){
        this.position = position;
        this.scale = scale;
        this.xPosition = xPosition;
        this.yPosition = yPosition;
    }
}
