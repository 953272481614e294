/*
 * Reformats the text after every edit: a TextWatcher strips all spaces, regroups the content in
 * fours and writes it back, while the formatting flag stops that write from being handled as a new
 * edit. beforeTextChanged notes when the user deletes a single space, so afterTextChanged can
 * remove the character before it too.
 */
package com.netease.epay.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input that shows its content in groups of four separated by spaces (for example a card number
 * "6222 0212 3456"); getTextWithoutSpace gives the plain content.
 */
@SuppressLint("AppCompatCustomView")
public class ContentWithSpaceEditText extends EditText {

    private boolean formatting;

    private int deletedSpaceAt = -1;

    public ContentWithSpaceEditText(Context context) {
        super(context);
        init();
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Set only for a one-character deletion of a space outside the watcher's own
                // rewrite; every other change resets it to -1.
                deletedSpaceAt = (!formatting && count == 1 && after == 0 && s.charAt(start) == ' ') ? start : -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String raw = s.toString();
                // Without this, regrouping would put the deleted space right back, so the digit
                // before it goes too: "1234 5" with the space deleted is "12345", which becomes
                // "1235".
                if (deletedSpaceAt > 0 && deletedSpaceAt <= raw.length()) {
                    raw = raw.substring(0, deletedSpaceAt - 1) + raw.substring(deletedSpaceAt);
                }
                deletedSpaceAt = -1;
                String grouped = group(raw.replace(" ", ""));
                // Rewrites only when the grouping changes something, so typing that already fits
                // the groups leaves the text untouched.
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    private static String group(String plain) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            // A space goes before every fourth character: "123456789" becomes "1234 5678 9".
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(plain.charAt(i));
        }
        return sb.toString();
    }

    public String getTextWithoutSpace() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    /** With withSpaces the shown text is checked as it is; otherwise only the content counts. */
    public boolean isContentEmpty(boolean withSpaces) {
        String text = withSpaces ? (getText() == null ? "" : getText().toString()) : getTextWithoutSpace();
        return text.isEmpty();
    }
}
