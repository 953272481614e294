/*
 * ImageSpan that places its drawable at one of four vertical positions and can paint a text label
 * centered on it. getSize returns the drawable's right edge as the width and rewrites the font
 * metrics so the line is as tall as the drawable. draw translates the canvas, draws the drawable
 * and then the label in the drawable's own coordinates, and restores the canvas. A null drawable
 * gives width 0 and draws nothing.
 */
package span2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import app.ui.common.StringUtils;

/**
 * show any drawable in textview.
 */
public class TextDrawableSpan extends ImageSpan {

    /**
     * These are the accepted values for verticalAlign; any other value leaves the vertical
     * translate at 0.
     */
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_TOP = 1;
    public static final int ALIGN_BOTTOM = 2;
    public static final int ALIGN_BASELINE = 3;

    /**
     * 与文字对齐位置
     */
    public int verticalAlign = ALIGN_CENTER;

    /**
     * draw text on drawable.
     */
    private String text;

    /**
     * Label style fields, applied to the shared Paint only when label text is set.
     */
    private Paint.Align textAlign = Paint.Align.CENTER;
    private float textSize = 12;
    private int textColor = Color.BLACK;
    private int textOffsetX = 0;
    private int textOffsetY = 0;

    /**
     * offset of drawable.
     */
    public int drawableOffset = 0;

    public TextDrawableSpan(Drawable d) {
        this(d, 0);
    }

    public TextDrawableSpan(Drawable d, int verticalAlign) {
        super(d);
        this.verticalAlign = verticalAlign;
    }

    /**
     * 设置图片偏移量，仅在 ALIGN_BOTTOM 对齐时参与计算
     *
     * @param dy 图片偏移量
     */
    public void setDrawableOffset(int dy) {
        this.drawableOffset = dy;
    }

    public void setText(String text, float textSize, Paint.Align textAlign, int textColor, int offsetX, int offsetY) {
        this.text = text;
        this.textSize = textSize;
        this.textAlign = textAlign;
        this.textColor = textColor;
        this.textOffsetX = offsetX;
        this.textOffsetY = offsetY;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            canvas.save();
            int transY = 0;

            switch (verticalAlign) {
                case ALIGN_CENTER:
                    Paint.FontMetricsInt fm= paint.getFontMetricsInt();
                    // Centers the drawable on the midpoint of ascent and descent. For example, y
                    // 100, ascent -30, descent 8 and bounds bottom 20 give (200 + 8 - 30) / 2 - 10
                    // = 79.
                    transY = ((y + y + fm.descent + fm.ascent) / 2) - drawable.getBounds().bottom / 2;
                    break;
                case ALIGN_TOP:
                    transY = y - drawable.getBounds().bottom + paint.getFontMetricsInt().descent / 2;
                    break;
                case ALIGN_BASELINE:
                    transY = y - drawable.getBounds().bottom;
                    break;
                case ALIGN_BOTTOM:
                    // Centers the drawable in the line box from top to bottom, subtracting
                    // drawableOffset before halving. For example, top 0, bottom 60, bounds bottom
                    // 20 and offset 4 give 18.
                    transY = (bottom - top - drawable.getBounds().bottom - this.drawableOffset) / 2 + top;
                    break;
            }
            // translate the canvas
            canvas.translate(x, transY);
            drawable.draw(canvas);

            if (StringUtils.isNotEmpty(this.text)) {
                paint.setTextAlign(this.textAlign);
                paint.setTextSize(this.textSize);
                paint.setColor(this.textColor);
                Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                int baseX = drawable.getBounds().centerX() + this.textOffsetX;
                // Places the baseline so the label box is centered in the drawable. For example,
                // bounds 0 to 40 with metrics top -14 and bottom 4 give (40 - 4 + 14) / 2 = 25,
                // before textOffsetY is added.
                int baseY = (drawable.getBounds().bottom + drawable.getBounds().top - fontMetricsInt.bottom - fontMetricsInt.top) / 2 + this.textOffsetY;
                canvas.drawText(this.text, baseX, baseY, paint);
            }

            // Undoes the translate so later spans draw at their own positions.
            canvas.restore();
        }

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (d == null) {
            return 0;
        }
        Rect rect = d.getBounds();
        if (fm != null) {
            // 以图片高度的一半为准，上下各扩展四分之一字体高度
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // For example, drawable height 40 and font height 20 give top 15 and bottom 25, so
            // ascent -25 and descent 15 span exactly the 40-pixel drawable.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }

}
