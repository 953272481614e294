/*
 * Replaces a span's text with a fixed prefix followed by the original text, with padding before
 * the prefix and between the two.
 */
package span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import app.ui.common.DensityUtil;

public class PrefixedTextSpan extends ReplacementSpan {

    private float padding = DensityUtil.dpIntToPx(1);
    private String text;
    private float textWidth;

    public PrefixedTextSpan(@NonNull CharSequence text) {
        this.text = text.toString();
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {

        String rank = text.subSequence(start, end).toString();
        canvas.drawText(this.text, x + this.padding, y, paint);
        // Relies on textWidth from the latest getSize call; the second run starts one padding
        // after the prefix ends.
        float x_loc = this.textWidth + this.padding + this.padding + x;
        canvas.drawText(rank, x_loc, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        float profileWidth = paint.measureText(text, start, end);
        this.textWidth = paint.measureText(this.text, 0, this.text.length());
        // fm is left untouched, and adding 0.5 before truncating rounds the width: prefix 20 px,
        // text 30.3 px and padding 1 px give 52.
        return (int) (profileWidth + this.padding + this.textWidth + this.padding + 0.5f);
    }
}
