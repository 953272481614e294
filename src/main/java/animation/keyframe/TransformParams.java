/*
 * Plain holder of four optional transform values: a position and a scale, both typed as color
 * values, plus separate x and y position floats. The fields are public and final, set once in the
 * constructor, and any of them may be null.
 */
package animation.keyframe;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;

public class TransformParams {
    @Nullable
    public final AnimatableColorValue position;
    @Nullable
    public final AnimatableColorValue scale;
    @Nullable
    public final AnimatableFloatValue xPosition;
    @Nullable
    public final AnimatableFloatValue yPosition;

    public TransformParams(@Nullable AnimatableColorValue position,
                           @Nullable AnimatableColorValue scale,
                           @Nullable AnimatableFloatValue xPosition,
                           @Nullable AnimatableFloatValue yPosition){
        this.position = position;
        this.scale = scale;
        this.xPosition = xPosition;
        this.yPosition = yPosition;
    }
}
