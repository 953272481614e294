package utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable run of text in the given colour, underlined or not; the caller's onClick does the
 * action.
 */
public abstract class TextClickSpan extends ClickableSpan {
    private final boolean underline;
    private final int color;

    public TextClickSpan(boolean underline, int color) {
        this.underline = underline;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
