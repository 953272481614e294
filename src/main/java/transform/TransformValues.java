package transform;

import com.airbnb.lottie.model.animatable.b_2;

/**
 * Holds the five animatable transform properties exactly as passed in. References are kept without
 * copying and none is checked for null. The anchor point has its own type.
 */
public class TransformValues {
  private final com.airbnb.lottie.model.animatable.a_2 anchorPoint;
  private final b_2           position;
  private final b_2           scale;
  private final b_2           rotation;
  private final b_2           opacity;

  public TransformValues(
      com.airbnb.lottie.model.animatable.a_2 anchorPoint,
      b_2 position,
      b_2 scale, b_2 rotation, b_2 opacity) {
    this.anchorPoint = anchorPoint;
    this.position = position;
    this.scale = scale;
    this.rotation = rotation;
    this.opacity = opacity;
  }

  public com.airbnb.lottie.model.animatable.a_2 getAnchorPoint() {
    return anchorPoint;
  }

  public b_2 getScale() {
    return scale;
  }

  public b_2 getRotation() {
    return rotation;
  }

  public b_2 getPosition() {
    return position;
  }

  public b_2 getOpacity() {
    return opacity;
  }
}
