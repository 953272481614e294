/*
 * Draws a bitmap cropped into a circle inside an inset area, then stretches a fixed border image
 * over the full bounds. The circle is filled through a clamped BitmapShader on circlePaint. The
 * shader's matrix center-crops the bitmap into the inset area and is rebuilt on each setBounds
 * call. The insets are fixed fractions of the size passed to the constructor.
 */
package gift.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.netease.cc.businessutil.R;

public class DiyGiftDrawable extends BitmapDrawable {

    private static final String TAG = "DIYGiftBitmapDrawable";
    /**
     * Inset fractions of the size for left, top, right and bottom; a size of 80 gives 8, 10, 7 and
     * 5 pixels, leaving a 65 by 65 area from (8,10) to (73,75).
     */
    private static final float[] BORDER_SCALES = new float[]{0.1f, 0.125f, 0.0875f, 0.0625f};

    private BitmapShader shader;
    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap borderBitmap;

    private RectF bounds = new RectF();
    private RectF insetRect = new RectF();
    private Matrix shaderMatrix = new Matrix();

    public DiyGiftDrawable(Resources res, Bitmap bitmap, int size) {
        super(res, bitmap);
        borderBitmap = BitmapFactory.decodeResource(res, R.drawable.icon_diy_gift_border_1_yuan);
        // The shader and the insets must exist before setBounds, because setBounds rebuilds the
        // shader matrix from both.
        initShader();
        int[] insets = computeInsets(size);
        insetRect.set(insets[0], insets[1], insets[2], insets[3]);
        setBounds(0, 0, size, size);
    }

    private int[] computeInsets(int size) {
        int[] result = new int[4];
        result[0] = (int) (BORDER_SCALES[0] * size);
        result[1] = (int) (BORDER_SCALES[1] * size);
        result[2] = (int) (BORDER_SCALES[2] * size);
        result[3] = (int) (BORDER_SCALES[3] * size);
        return result;
    }

    private void initShader() {
        shader = new BitmapShader(getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        circlePaint.setShader(shader);
    }

    private void updateShaderMatrix() {
        int bitmapWidth = getBitmap().getWidth();
        int bitmapHeight = getBitmap().getHeight();
        float scale;
        float dx = 0;
        float dy = 0;
        shaderMatrix.set(null);
        // Shrinks bounds by the insets. It relies on setBounds having just copied getBounds() into
        // bounds, or the insets would pile up on each call.
        bounds.set(bounds.left + insetRect.left, bounds.top + insetRect.top, bounds.right - insetRect.right, bounds.bottom - insetRect.bottom);
        // Center-crop: a bitmap wider than the area is scaled to the area's height and shifted
        // left by half the overflow; otherwise it is scaled to the width and shifted up. A 200 by
        // 100 bitmap in 65 by 65 gets scale 0.65 and dx -32.5.
        if (bitmapWidth * bounds.height() > bounds.width() * bitmapHeight) {
            scale = bounds.height() / (float) bitmapHeight;
            dx = (bounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = bounds.width() / (float) bitmapWidth;
            dy = (bounds.height() - bitmapHeight * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        // The shader works in canvas coordinates, so the inset offset is added back to place the
        // crop inside the inset area.
        shaderMatrix.postTranslate(dx + 0.5f + insetRect.left, dy + 0.5f + insetRect.top);
        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        float dx = bounds.width() / 2f;
        float dy = bounds.height() / 2f;
        // The circle is centered in the inset area with a radius of half its width; the border is
        // drawn afterwards, so it lies on top.
        canvas.drawCircle(dx + insetRect.left, dy + insetRect.top, dx, circlePaint);
        canvas.drawBitmap(borderBitmap, null, getBounds(), bitmapPaint);
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);
        this.bounds.set(getBounds());
        updateShaderMatrix();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        this.bounds.set(getBounds());
        updateShaderMatrix();
    }
}
