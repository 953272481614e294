package app.image3;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * Draws a bitmap stretched to the bounds, clipping the corners to the radius when it is above
 * zero. The shader is cached and built lazily on the first rounded draw.
 */
public class RoundedBitmapRenderer implements BitmapRenderer {

    private final RectF bounds = new RectF();

    private float radius;

    private Shader shader;

    /**
     * @param radius in pixels
     */
    public RoundedBitmapRenderer(@FloatRange(from = 0) float radius) {
        updateRadius(radius);
    }

    /**
     * Negative input is clamped to 0. The cached shader is dropped only when the clamped value
     * actually changes.
     */
    private void updateRadius(@FloatRange(from = 0) float radius) {
        radius = Math.max(0, radius);
        if (radius != this.radius) {
            this.radius = radius;
            this.shader = null;
        }
    }

    @Override
    public void setBounds(Rect bounds) {
        this.bounds.set(bounds);
        // The shader's local matrix is derived from the bounds, so any bounds change must force a
        // rebuild.
        this.shader = null;
    }

    /**
     * Draws bitmap on wanted position
     *
     * @param canvas Canvas to draw bitmap
     * @param paint drawing options; its shader is replaced when corners are rounded
     * @param sourceBitmap bitmap to draw
     */
    @Override
    public void draw(Canvas canvas, Paint paint, Bitmap sourceBitmap) {
        if (radius == 0) {
            canvas.drawBitmap(sourceBitmap, null, bounds, paint);
        } else {
            // The cached shader is rebuilt only after a radius or bounds change. Until then it
            // keeps sampling the bitmap it was first built from.
            if (shader == null) {
                shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();
                matrix.setTranslate(bounds.left, bounds.top);
                // Translate, then pre-scale, so bitmap pixels map into the bounds. For a 100x50
                // bitmap in 200x100 bounds at (10,20), the scale is 2 and pixel (0,0) lands at
                // (10,20).
                matrix.preScale(bounds.width() / sourceBitmap.getWidth(), bounds.height() / sourceBitmap.getHeight());
                shader.setLocalMatrix(matrix);
            }
            // The shader stays set on the caller's paint after this draw.
            paint.setShader(shader);
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
    }

    /**
     * @return coordinates where bitmap will be drawn
     */
    @NonNull
    public RectF getBounds() {
        // This is the live internal rect. Mutating it changes where drawing happens, but it does
        // not invalidate the cached shader.
        return bounds;
    }

    /**
     * @return Radius in pixels
     */
    @FloatRange(from = 0)
    public float getRadius() {
        return radius;
    }

    /**
     * Updates radius
     *
     * @param radius radius in pixels of rounded corners
     */
    public void setRadius(@FloatRange(from = 0) float radius) {
        updateRadius(radius);
    }
}
