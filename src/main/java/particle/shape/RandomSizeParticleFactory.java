/*
 * Creates sized particles with a size drawn at random for each particle, between limits read from
 * styled attributes in init.
 */
package particle.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.glomadrian.grav.R;

import java.util.Random;

import figure.Particle;
import figure.SizedParticle;

/**
 * Generates a particle with a random size between the min and max size
 *
 */
public class RandomSizeParticleFactory implements ShapeFactory {

  private float size = 20;
  private float minSize = 20;
  private float maxSize = 20;
  private Random random = new Random();

  public RandomSizeParticleFactory() {
  }

  private float randomBetween(float min, float max){
    // nextFloat is in [0,1), so the result runs from max down toward min; e.g. min 10, max 30 and
    // a draw of 0.25 give 0.25*(-20)+30 = 25.
    return random.nextFloat()*(min-max)+max;
  }

  @Override
  public void init(AttributeSet attrs, Context context) {
    TypedArray typedArray =
        context.getTheme().
            obtainStyledAttributes(attrs, R.styleable.w3, 0, 0);

    size = typedArray.getDimension(R.styleable.y3, size);
    // A missing min or max falls back to the size just read, not to its own default.
    minSize = typedArray.getDimension(R.styleable.x3, size);
    maxSize = typedArray.getDimension(R.styleable.z3, size);
    typedArray.recycle();
  }

  @Override
  public Particle createParticle(PointF maxPoints, Paint paint) {
    // The cast truncates, so 25.7 becomes 25.
    return new SizedParticle(maxPoints, paint, (int)randomBetween(minSize, maxSize));
  }

}
