/*
 * Static drawing helpers that erase canvas content with a CLEAR-mode paint and draw debug text
 * over a cleared strip. One shared RectF and one shared Paint are reused on every call, and the
 * two flags set by setFlags choose how clearCanvas erases.
 */
package graphics.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class CanvasOverlay {
    public static RectF rect;
    public static Paint clearPaint;
    private static boolean fullClear = true;
    private static boolean clearWithMode = true;
    
    static {
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setColor(Color.TRANSPARENT);
        rect = new RectF();
    }
    
    /**
     * With fullClear off, the whole canvas bounds are erased through the CLEAR paint instead of
     * drawColor.
     */
    public static void clearCanvas(Canvas canvas) {
        if (fullClear) {
            if (clearWithMode) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            } else {
                canvas.drawColor(Color.TRANSPARENT);
            }
        } else {
            rect.set(0, 0, canvas.getWidth(), canvas.getHeight());
            drawRectIfValid(canvas, rect);
        }
    }
    
    public static void fillRect(Canvas canvas, float l, float t, float r, float b) {
        rect.set(l, t, r, b);
        drawRectIfValid(canvas, rect);
    }
    
    /**
     * A width or height of zero or less, which includes inverted edges, skips drawing.
     */
    private static void drawRectIfValid(Canvas canvas, RectF rect) {
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        canvas.drawRect(rect, clearPaint);
    }
    
    public static Paint textPaint;
    
    /**
     * The text paint is created on first use. With a canvas height of 1000, the baseline is 950
     * and the cleared strip spans 900 to 1000 vertically, from x 10 to the text width plus 20,
     * truncated.
     */
    public static void drawDebugText(Canvas canvas, String msg) {
        if (null == textPaint) {
            textPaint = new Paint();
            textPaint.setColor(Color.RED);
            textPaint.setTextSize(30);
        }
        float msgWidth = textPaint.measureText(msg);
        int y = canvas.getHeight() - 50;
        fillRect(canvas, 10, y - 50, (int) (msgWidth + 20), canvas.getHeight());
        canvas.drawText(msg, 10, y, textPaint);
    }
    
    public static void clearColor(Canvas canvas) {
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
    }
    
    public static void setFlags(boolean fullClear, boolean clearWithMode) {
        CanvasOverlay.fullClear = fullClear;
        CanvasOverlay.clearWithMode = clearWithMode;
    }
}
