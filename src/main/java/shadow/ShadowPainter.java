/*
 * Paints gradient shadows for shape corners and straight edges from one shadow color, taken at
 * three alpha levels: 68, 20 and 0. Each draw call builds a fresh shader from the current colors,
 * writing into static color and stop arrays that all instances share. It then draws under the
 * given matrix inside its own save and restore. fillPaint is kept at the strongest color.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShadowPainter {

    private static final int START_ALPHA = 68;
    private static final int MID_ALPHA = 20;
    private static final int END_ALPHA = 0;

    private static final int[] linearColors = new int[3];
    private static final float[] linearStops = new float[]{
            0f, .5f, 1f
    };
    private static final int[] radialColors = new int[4];
    private static final float[] radialStops = new float[]{
            0f, 0f, .5f, 1f
    };

    private final Path path = new Path();
    private Paint pathPaint = new Paint();

    @NonNull
    private final Paint fillPaint = new Paint();

    @NonNull
    private final Paint cornerPaint;

    @NonNull
    private final Paint edgePaint;

    private int startColor;
    private int midColor;
    private int endColor;

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int shadowColor) {
        // Can run before cornerPaint is built because it only touches fillPaint, which its field
        // initializer has already created.
        setShadowColor(shadowColor);
        pathPaint.setColor(Color.TRANSPARENT); // remove path area shadow;

        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);

        edgePaint = new Paint(cornerPaint);
    }

    public void drawCorner(@NonNull Canvas canvas, @Nullable Matrix matrix, @NonNull RectF rectF, int i, float f,
                           float f2) {
        // A negative sweep reverses the colors and skips the wedge path, the outward inset and the
        // clip.
        boolean invertedSweep = f2 < 0;
        final Path path = this.path;
        if (invertedSweep) {
            radialColors[0] = 0;
            radialColors[1] = endColor;
            radialColors[2] = midColor;
            radialColors[3] = startColor;
        } else {
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, f, f2);
            path.close();
            float f3 = -i;
            // Grows the caller's rect outward by i on every side, changing it in place.
            rectF.inset(f3, f3);
            radialColors[0] = 0;
            radialColors[1] = startColor;
            radialColors[2] = midColor;
            radialColors[3] = endColor;
        }
        float radius = rectF.width() / 2f;
        if (radius <= 0f) {
            return;
        }


        // E.g. a 20-wide rect with i of 6 grows to 32, so radius is 16, startRatio 0.625 and the
        // mid stop 0.8125; inside startRatio the gradient is transparent.
        float startRatio = 1f - ((float) i / radius);
        radialStops[1] = startRatio;
        radialStops[2] = startRatio + ((1f - startRatio) / 2f);
        cornerPaint.setShader(new RadialGradient(rectF.centerX(), rectF.centerY(), radius, radialColors, radialStops,
                Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.scale(1f, rectF.height() / rectF.width());
        if (!invertedSweep) {
            // Clipping out the wedge keeps the shadow from painting under the shape itself;
            // pathPaint is transparent.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, pathPaint);
        }
        canvas.drawArc(rectF, f, f2, true, cornerPaint);
        canvas.restore();
    }

    public void drawEdge(@NonNull Canvas canvas, @Nullable Matrix matrix, @NonNull RectF rectF, int i) {
        // These two steps raise the top by i and keep the bottom: top 10, bottom 20 and i 4 give 6
        // to 20, changing the caller's rect.
        rectF.bottom += i;
        rectF.offset(0f, -i);
        linearColors[0] = endColor;
        linearColors[1] = midColor;
        linearColors[2] = startColor;
        // Fades from transparent at the new top to the strongest color at the bottom.
        edgePaint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, linearColors, linearStops,
                Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rectF, edgePaint);
        canvas.restore();
    }

    @NonNull
    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setShadowColor(int color) {
        // Only the alpha is replaced; fillPaint changes at once, and the gradients pick up the new
        // colors at the next draw call.
        startColor = ColorUtils.setAlphaComponent(color, START_ALPHA);
        midColor = ColorUtils.setAlphaComponent(color, MID_ALPHA);
        endColor = ColorUtils.setAlphaComponent(color, END_ALPHA);
        fillPaint.setColor(startColor);
    }

}
