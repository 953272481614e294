package particle.shape;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import figure.Particle;

/**
 * Implement this to generate new particle shapes.
 *
 */
public interface ShapeFactory {

  /**
   * Implementations read their sizes from attrs here, and createParticle uses those sizes.
   */
  void init(AttributeSet attrs, Context context);

  Particle createParticle(PointF point, Paint paint);
}
