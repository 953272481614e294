package app.image3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws a bitmap stretched over bounds set beforehand. setBounds is expected to come before draw.
 */
public interface BitmapRenderer {

    /**
     * Set new bounds of given bitmap to be drawn in. Bitmap should be stretched on new bitmap bounds
     *
     * @param bounds new bitmap bounds
     */
    void setBounds(Rect bounds);

    /**
     * Draw bitmap according to BitmapRenderer specification
     *
     * @param canvas Canvas
     * @param paint Paint
     * @param sourceBitmap Original bitmap to draw
     */
    void draw(Canvas canvas, Paint paint, Bitmap sourceBitmap);

}
