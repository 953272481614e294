/*
 * Clickable text span that underlines only when asked and draws in the given color, or in the
 * paint's link color when color is null; subclasses supply onClick.
 */
package app.util4;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;

public abstract class LinkSpan extends ClickableSpan {
    private boolean underlined;
    private Integer color;
    public LinkSpan(boolean underlined, @ColorInt Integer color) {
        this.underlined = underlined;
        this.color = color;
    }
    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(underlined);
        paint.setColor(paint.linkColor);
        if(color != null){
            paint.setColor(color);
        }
    }
}
