/*
 * TextDrawableSpan fixed to center alignment, whose draw shifts the baseline by a settable offset
 * that starts at initialOffset.
 */
package span2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import app.ui.common.DensityUtil;

/**
 * 可以调整垂直偏移量的ImageSpan，偏移量叠加到基线y上。
 */
public class OffsetImageSpan extends TextDrawableSpan {

    public static final int initialOffset = -DensityUtil.dpIntToPx(1);
    private int offset = initialOffset;

    public OffsetImageSpan(Drawable b) {
        super(b, 0);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Only y is shifted. Center alignment computes the drawable position from y, so an offset
        // of -3 lifts the drawable 3 pixels.
        super.draw(canvas, text, start, end, x, top, y + offset, bottom, paint);
    }

    // 对齐方式始终为居中，参数 verticalAlign 不生效
    public OffsetImageSpan(Drawable b, int verticalAlign) {
        super(b, 0);
    }

}
