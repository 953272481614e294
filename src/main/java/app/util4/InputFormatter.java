/*
 * Keeps a submit view enabled only while every watched text view has content and, if one is set, a
 * checkbox is checked. The submit view starts disabled in the constructor. It registers itself as
 * each added view's TextWatcher and as the checkbox's listener, and recomputes the state after
 * every edit and check change. Both kinds of event are also forwarded to an optional Listener.
 */
package app.util4;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;

import java.util.ArrayList;

public class InputFormatter implements TextWatcher, CompoundButton.OnCheckedChangeListener {
    private View submitView;
    private ArrayList<TextView> watchedViews;
    private Listener listener;
    private CompoundButton checkBox;

    public interface Listener {
        void onWatchedTextChanged(int tag, CharSequence s, int start, int before, int count);

        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public InputFormatter(View submitView) {
        this.submitView = submitView;
        if (submitView != null) {
            submitView.setEnabled(false);
        }
        watchedViews = new ArrayList<>(6);
    }

    private void updateEnabledState() {
        if (submitView == null) {
            return;
        }
        boolean enabled = true;
        for (int i = 0; i < watchedViews.size(); i++) {
            TextView v = watchedViews.get(i);
            // ContentWithSpaceEditText views are judged by isContentEmpty(false) rather than by
            // raw text. The loop stops at the first empty view.
            enabled = v instanceof ContentWithSpaceEditText ? !((ContentWithSpaceEditText) v).isContentEmpty(false) : !TextUtils.isEmpty(v.getText().toString());
            if (!enabled) {
                break;
            }
        }
        if (enabled) {
            if (checkBox != null) {
                // The checkbox is consulted only once every text is filled. With no watched views,
                // the checkbox alone decides.
                enabled = checkBox.isChecked();
            }
        }
        submitView.setEnabled(enabled);
    }

    public void setCheckBox(CompoundButton checkBox) {
        this.checkBox = checkBox;
        if (this.checkBox != null) {
            this.checkBox.setOnCheckedChangeListener(this);
        }
        updateEnabledState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TextView v;
        for (int i = 0; i < watchedViews.size(); i++) {
            v = watchedViews.get(i);
            if (listener != null) {
                // The callback gets no view, so the changed view is found by comparing its text to
                // s. Its tag, cast to int, is passed on, or -1 if the view has no tag.
                if (v.getText().equals(s)) {
                    listener.onWatchedTextChanged(v.getTag() == null ? -1 : (int) v.getTag(), s, start, before, count);
                }

            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateEnabledState();
    }

    public void addWatchedView(TextView target) {
        if (target == null) {
            return;
        }
        target.addTextChangedListener(this);
        watchedViews.add(target);
        // Recomputes the state at once, so adding an empty view disables the submit view.
        afterTextChanged(null);
    }

    /**
     * Only forgets the views; they still have this object registered as their TextWatcher.
     */
    public void clearWatchedViews() {
        watchedViews.clear();
    }

    public void setSubmitView(View submitView) {
        this.submitView = submitView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateEnabledState();
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
