/*
 * Shows a six-digit verification code input as six separate boxes backed by one hidden-cursor
 * EditText. A text watcher copies each typed character into its box and tells the listener whether
 * the length has reached the code length. Focus changes swap the divider drawable between the
 * boxes and the input background between focused and normal.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.basiclib.ui.BasicUiIds;

import app.util6.ResHelper;

public class VerifyCodeView extends RelativeLayout {
    /**
     * Must match the six codeViews looked up in the constructor; a larger value would index past
     * them in the text watcher.
     */
    private static int codeLength = 6;
    /**
     * Only updated while a listener is set, so it stays false if text is typed before
     * setInputCompleteListener.
     */
    private boolean complete;
    private TextView[] codeViews;
    private EditText editText;
    /**
     * Null until the first text change, so getEditContent can return null.
     */
    private String editContent;
    private OnInputCompleteListener inputCompleteListener;
    private GradientDrawable unfocusedDivider;
    private GradientDrawable focusedDivider;
    public LinearLayout containerLayout;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, BasicUiIds.BrIds.verifyCodeView, this);
        codeViews = new TextView[codeLength];
        codeViews[0] = (TextView) findViewById(BasicUiIds.ViewIds.codeText1);
        codeViews[1] = (TextView) findViewById(BasicUiIds.ViewIds.codeText2);
        codeViews[2] = (TextView) findViewById(BasicUiIds.ViewIds.codeText3);
        codeViews[3] = (TextView) findViewById(BasicUiIds.ViewIds.codeText4);
        codeViews[4] = (TextView) findViewById(BasicUiIds.ViewIds.codeText5);
        codeViews[5] = (TextView) findViewById(BasicUiIds.ViewIds.codeText6);
        containerLayout = (LinearLayout) findViewById(BasicUiIds.ViewIds.codeContainer);
        // Two separate mutated copies let the focused copy get its own color without changing the
        // unfocused one or other users of the drawable.
        unfocusedDivider = (GradientDrawable) ResHelper.getDrawable4(BasicUiIds.DrawableIds.verifyCodeDivider).mutate();
        focusedDivider = (GradientDrawable) ResHelper.getDrawable4(BasicUiIds.DrawableIds.verifyCodeDivider).mutate();
        focusedDivider.setColor(context.getResources().getColor(BasicUiIds.ColorIds.verifyCodeDividerFocused));
        // Before any focus change the container shows a third, unmutated copy of the divider.
        containerLayout.setDividerDrawable(ResHelper.getDrawable4(BasicUiIds.DrawableIds.verifyCodeDivider));
        containerLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        editText = (EditText) findViewById(BasicUiIds.ViewIds.codeEditText);
        // The cursor is hidden because the digits are shown in codeViews, not in the EditText.
        editText.setCursorVisible(false);

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    containerLayout.setDividerDrawable(unfocusedDivider);
                    editText.setBackgroundResource(BasicUiIds.DrawableIds.verifyCodeInputNormal);
                } else {
                    containerLayout.setDividerDrawable(focusedDivider);
                    editText.setBackgroundResource(BasicUiIds.DrawableIds.verifyCodeInputFocused);
                }
            }
        });
        addTextWatcher();
    }

    private void addTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole text on every change, so pasting or deleting several characters
                // updates all boxes at once.
                editContent = editText.getText().toString();

                if (inputCompleteListener != null) {
                    // Uses at least, not equal, so text longer than six characters still counts as
                    // complete while only the first six are shown.
                    if (editContent.length() >= codeLength) {
                        complete = true;
                        inputCompleteListener.onInputComplete();
                    } else {
                        complete = false;
                        inputCompleteListener.onInputIncomplete();
                    }
                }

                // Boxes past the text length are cleared, which makes deletion empty the trailing
                // boxes.
                for (int i = 0; i < codeLength; i++) {
                    if (i < editContent.length()) {
                        codeViews[i].setText(String.valueOf(editContent.charAt(i)));
                    } else {
                        codeViews[i].setText("");
                    }
                }

            }
        });
    }

    public String getEditContent() {
        return editContent;
    }

    /**
     * Goes through the text watcher, so the boxes clear and the listener gets onInputIncomplete.
     */
    public void clearInput() {
        if (editText != null) {
            editText.setText("");
        }
    }

    public boolean isComplete() {
        return complete;
    }

    public void setInputCompleteListener(OnInputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface OnInputCompleteListener {
        void onInputComplete();

        void onInputIncomplete();
    }
}
