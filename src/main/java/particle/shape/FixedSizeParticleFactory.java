/*
 * Creates rectangle particles that all share one width and height, read from the view's styled
 * attributes in init and used for every later createParticle call.
 */
package particle.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.glomadrian.grav.R;

import figure.Particle;
import figure.RectParticle;

/**
 * Creates particles with a fixed width and height
 *
 */
public class FixedSizeParticleFactory implements ShapeFactory {

  /**
   * Both default to 40, which is kept when init is not called or an attribute is absent.
   */
  private float width = 40;
  private float height = 40;

  @Override public void init(AttributeSet attrs, Context context) {
    TypedArray typedArray =
        context.getTheme().
            obtainStyledAttributes(attrs, R.styleable.H5, 0, 0);

    width = typedArray.getDimension(R.styleable.J5, width);
    height = typedArray.getDimension(R.styleable.I5, height);
    typedArray.recycle();
  }

  @Override public Particle createParticle(PointF maxPoint, Paint paint) {
    return new RectParticle(maxPoint, paint, width, height);
  }
}
