/*
 * Span drawn in the paint's link color with no underline, holding its given text in a public
 * field.
 */
package app.chat.message2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PlainLinkSpan extends ClickableSpan {

    public String text;

    public PlainLinkSpan(String text) {
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
