/*
 * Forwards the full text of an edited field to a listener after each change, unless it is turned
 * off with setEnabled. The before and during callbacks do nothing.
 */
package app.wallet.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {

    private boolean enabled = true;
    private OnTextEditedListener listener;

    public SearchTextWatcher(OnTextEditedListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Either a false flag or a null listener suppresses the call. Text changed while disabled is
     * never reported later, even after re-enabling.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (enabled && listener != null) {
            listener.onTextEdited(s.toString());
        }
    }

    public interface OnTextEditedListener {
        void onTextEdited(String txt);
    }
}
