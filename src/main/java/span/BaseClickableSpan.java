package span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable span that leaves the text's look alone: its callers colour the same range with their
 * own ForegroundColorSpan, so the link colour and underline are not applied here.
 */
public abstract class BaseClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
