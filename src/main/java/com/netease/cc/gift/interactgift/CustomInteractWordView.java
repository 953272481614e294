/*
 * Row view for typing a custom interaction word: a check icon, an edit box capped at maxLength
 * characters with a length counter, and a hover view visible only while unchecked. A text watcher
 * truncates overlong input and refreshes the counter after each change. setChecked swaps the icon,
 * toggles the hover view and posts a keyboard show or hide; hover view clicks go to the adapter's
 * listener with the row position. onThemeChanged stores the theme's text color, which later
 * counter updates use below the limit.
 */
package com.netease.cc.gift.interactgift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.util6.ResHelper;
import app.util6.SimpleTextWatcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.netease.com.componentgift.R;

import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.util.SoftKeyboardWatcher;

public class CustomInteractWordView extends LinearLayout implements ThemeChangeListener {
    @BindView(6350)
    public ImageView ivSelectIcon;
    @BindView(5987)
    public EditText editCustom;
    @BindView(7158)
    public TextView tvFontNumber;
    @BindView(6119)
    public View hoverView;

    /**
     * Input cap; the counter switches to the limit color once the length reaches it.
     */
    private int maxLength = 4;
    @ColorInt
    private int textColor = 0xFFFFFFFF;
    /**
     * Null until the first setChecked, so that first call always applies its state.
     */
    public Boolean checked = null;

    public CustomInteractWordView(Context context) {
        this(context, null);
    }

    public CustomInteractWordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomInteractWordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are inflated and bound before the watcher is attached, because the watcher uses
        // editCustom.
        inflate(context, R.layout.custom_interact_word_view, this);
        ButterKnife.bind(this);

        setGravity(Gravity.CENTER_VERTICAL);

        setupTextWatcher();
    }

    private void setupTextWatcher() {
        editCustom.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String text = s.toString();
                // Example: pasting "abcdef" with maxLength 4 sets "abcd", which fires this watcher
                // again with text inside the cap; the cursor then moves to the end.
                if (text.length() > maxLength) {
                    editCustom.setText(text.substring(0, maxLength));
                    editCustom.setSelection(editCustom.getText().length());
                }
                updateFontNumber();
            }
        });
    }

    private void hideKeyboard() {
        SoftKeyboardWatcher.hideKeyboardFromView(editCustom);
    }

    private void showKeyboard() {
        editCustom.requestFocus();
        SoftKeyboardWatcher.showKeyboardFromView(editCustom);
    }

    private void updateFontNumber() {
        final int curLength = editCustom.getText().length();
        int numColor;
        // Example: 3 characters show "3/4" in textColor, while 4 show "4/4" in the
        // font_number_limit color.
        if (curLength < maxLength) {
            numColor = textColor;
        } else {
            numColor = ResHelper.getColor2(R.color.font_number_limit);
        }
        tvFontNumber.setText(StringUtils.format("%d/4", curLength));
        tvFontNumber.setTextColor(numColor);
    }

    public void setItemClickListener(InteractWordAdapter.OnItemClickListener itemClickListener, int position) {
        hoverView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void postHideKeyboard() {
        // Deferred onto the view's message queue instead of running inline.
        post(this::hideKeyboard);
    }

    public String getConfessionMessage() {
        // An empty string stands in when the edit box has no text object.
        return editCustom.getText() != null ? editCustom.getText().toString() : "";
    }

    public void postShowKeyboard() {
        post(this::showKeyboard);
    }

    public void setChecked(boolean checked) {
        // Comparing the Boolean with a boolean unboxes it; the null check keeps the first call
        // from throwing.
        if (this.checked != null && this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (checked) {
            postShowKeyboard();
            ivSelectIcon.setImageResource(R.drawable.icon_selected);
            // While gone, the hover view no longer receives the row click set in
            // setItemClickListener.
            hoverView.setVisibility(View.GONE);
        } else {
            postHideKeyboard();
            ivSelectIcon.setImageResource(R.drawable.icon_unselected);
            hoverView.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onThemeChanged(@Nullable CydeLia theme) {
        // A null theme leaves all current colors in place.
        if (theme != null) {
            textColor = theme.common.mainTxtColor;
            CydeLiaHelper.setFillColorKeepStroke(editCustom, theme.bottom.dividerBlockColor);
            CydeLiaHelper.setTextAndHintColor(tvFontNumber, textColor);
            CydeLiaHelper.setTextAndHintColor(editCustom, theme.bottom.secondaryAnnTxtColor);
        }
    }
}
