/*
 * Groups five Lottie animatable values for a transform: an anchor point typed as a color value,
 * plus position, scale, rotation and opacity as float values. The constructor stores the
 * references as passed, without null checks or copying. Each getter hands back that same object,
 * so callers share whatever state those animatables hold.
 */
package transform;

import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;

public class TransformValues {
  private final AnimatableColorValue anchorPoint;
  private final AnimatableFloatValue position;
  private final AnimatableFloatValue scale;
  private final AnimatableFloatValue rotation;
  private final AnimatableFloatValue opacity;

  public TransformValues(
      AnimatableColorValue anchorPoint,
      AnimatableFloatValue position,
      AnimatableFloatValue scale, AnimatableFloatValue rotation, AnimatableFloatValue opacity) {
    this.anchorPoint = anchorPoint;
    this.position = position;
    this.scale = scale;
    this.rotation = rotation;
    this.opacity = opacity;
  }

  public AnimatableColorValue getAnchorPoint() {
    return anchorPoint;
  }

  public AnimatableFloatValue getScale() {
    return scale;
  }

  public AnimatableFloatValue getRotation() {
    return rotation;
  }

  public AnimatableFloatValue getPosition() {
    return position;
  }

  public AnimatableFloatValue getOpacity() {
    return opacity;
  }
}
