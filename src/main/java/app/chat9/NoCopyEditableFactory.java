/*
 * An Editable.Factory that attaches one given NoCopySpan across the whole text of each editable it
 * creates. INCLUSIVE_INCLUSIVE lets the span grow to cover text inserted at either end, and the
 * same span object is attached to every editable.
 */
package app.chat9;

import android.text.Editable;
import android.text.NoCopySpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class NoCopyEditableFactory extends Editable.Factory {

    private NoCopySpan span;

    public NoCopyEditableFactory(NoCopySpan span) {
        super();
        this.span = span;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        SpannableStringBuilder editable = new SpannableStringBuilder(source);
        editable.setSpan(span, 0, source.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return editable;
    }
}
