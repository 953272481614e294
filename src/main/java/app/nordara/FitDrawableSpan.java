package app.nordara;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Shows an animated drawable in text. With fitting on, the drawable is scaled to the line's font
 * height; with fitting off it keeps its bounds. A hidden span keeps its room in the line but draws
 * nothing, and its drawable is told it is invisible so that its animation stops.
 */
public class FitDrawableSpan extends ImageSpan {

    private boolean fitEnabled = true;

    private boolean drawableVisible = true;

    public FitDrawableSpan(Drawable drawable) {
        super(drawable);
    }

    public void setFitEnabled(boolean fitEnabled) {
        this.fitEnabled = fitEnabled;
    }

    public void setDrawableVisible(boolean visible) {
        drawableVisible = visible;
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setVisible(visible, false);
        }
    }

    private float scaleFor(Paint paint, Rect bounds) {
        if (!fitEnabled || bounds.height() <= 0) {
            return 1f;
        }
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return (float) (fm.descent - fm.ascent) / bounds.height();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return 0;
        }
        Rect bounds = drawable.getBounds();
        float scale = scaleFor(paint, bounds);
        if (fm != null && !fitEnabled) {
            // An unfitted drawable taller than the font widens the line around its centre.
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            int extra = Math.max(0, bounds.height() - (font.descent - font.ascent)) / 2;
            fm.ascent = font.ascent - extra;
            fm.top = fm.ascent;
            fm.descent = font.descent + extra;
            fm.bottom = fm.descent;
        }
        return Math.round(bounds.right * scale);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        if (drawable == null || !drawableVisible) {
            return;
        }
        Rect bounds = drawable.getBounds();
        float scale = scaleFor(paint, bounds);
        float height = bounds.height() * scale;
        canvas.save();
        // Centred in the line box.
        canvas.translate(x, top + (bottom - top - height) / 2f);
        canvas.scale(scale, scale);
        drawable.draw(canvas);
        canvas.restore();
    }
}
