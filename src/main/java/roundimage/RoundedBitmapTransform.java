/*
 * Picasso transformation that copies a bitmap into a new one with corners rounded to cornerRadius,
 * first redrawing at reDrawSize when that is above 0. It recycles the input whenever it returns a
 * different bitmap.
 */
package roundimage;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.netease.cc.bitmap.ImageUtil;
import com.squareup.picasso.Transformation;

/**
 * 圆角Bitmap处理，reDrawSize大于0时先按该大小重绘
 */
public class RoundedBitmapTransform implements Transformation {

    private int cornerRadius;
    private int reDrawSize = 0;

    /**
     * @param cornerRadius 圆角的半径
     */
    public RoundedBitmapTransform(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public RoundedBitmapTransform(int cornerRadius, int reDrawSize) {
        this.cornerRadius = cornerRadius;
        this.reDrawSize = reDrawSize;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = null;
        if (reDrawSize > 0) {
            output = ImageUtil.reDrawBitMap(source, reDrawSize);
        } else {
            // getConfig can return null for some bitmaps, so RGB_565 is used as the fallback.
            output = Bitmap.createBitmap(width, height, source.getConfig() != null ? source.getConfig() : Bitmap.Config.RGB_565);
        }
        Paint paint = new Paint();
        Canvas canvas = new Canvas(output);
        paint.setAntiAlias(true);
        final BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        RectF rectF = new RectF(new Rect(0, 0, width, height));
        // First pass: paints the rounded rectangle, filled from the source through the shader, and
        // marks the area the second draw keeps.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        paint.setFilterBitmap(true);
        // SRC_IN keeps the second draw only where the first pass left pixels, so the source shows
        // inside the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(source, 0, 0, paint);
        // Picasso requires the input bitmap to be recycled when a transformation returns a
        // different one.
        if (source != output && !source.isRecycled()) {
            //如果source源bitmap不是当前的bitmap对像,则回收
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // Picasso uses this string in its cache key, so transforms with the same radius share
        // cached results.
        return "round : radius = " + cornerRadius;
    }
}
