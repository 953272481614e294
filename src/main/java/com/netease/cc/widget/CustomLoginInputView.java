/*
 * Wraps an EditText and a delete icon inflated from a layout, and configures the field from XML
 * attributes: IME action, input type, hint, maximum length, and hint and normal text sizes and
 * colours. A text watcher shows the delete icon and switches to the normal size whenever the
 * trimmed text is non-empty. When it is empty, the watcher goes back to the hint size and hides
 * the icon, then notifies the optional listener. Tapping the icon clears the field, which runs the
 * same watcher path.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.cc.businessutil.R;

import app.util6.ResHelper;
import app.ui.common.StringUtils;

public class CustomLoginInputView extends RelativeLayout {

    /**
     * Values of edit_ime_action; any other value, including the default 0, leaves the layout's IME
     * options unchanged.
     */
    private static final int IME_ACTION_DONE = 1;
    private static final int IME_ACTION_NEXT = 2;

    /**
     * Values of edit_input_type; any other value, including the default 0, leaves the layout's
     * input type unchanged.
     */
    private static final int INPUT_TYPE_NUMBER = 1;
    private static final int INPUT_TYPE_PASSWORD = 2;

    public ImageView deleteImage;
    public EditText editText;
    /**
     * Called after every text change, including clears from the delete icon; may be null.
     */
    public OnInputTextChangeListener inputChangeListener;
    /**
     * Sizes in sp; the hint size is also kept while the field holds only whitespace.
     */
    private float hintTextSize = 14;
    private float normalTextSize = 20;

    public CustomLoginInputView(Context context) {
        this(context, null);
    }

    public CustomLoginInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation and binding come first because every attribute below is applied to editText.
        inflate(context, R.layout.view_custom_login_input, this);
        bindViews();
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomLoginInputView, 0, 0);
        // An exception while reading stops the remaining attributes from being applied, with
        // nothing logged; the array is recycled either way.
        try {
            int imeAction = typedArray.getInt(R.styleable.CustomLoginInputView_edit_ime_action, 0);
            if (imeAction == IME_ACTION_NEXT) {
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            } else if (imeAction == IME_ACTION_DONE) {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }

            int inputType = typedArray.getInt(R.styleable.CustomLoginInputView_edit_input_type, 0);
            if (inputType == INPUT_TYPE_NUMBER) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (inputType == INPUT_TYPE_PASSWORD) {
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }

            String hint = typedArray.getString(R.styleable.CustomLoginInputView_edit_hint);
            if (StringUtils.isNotEmpty(hint)) {
                editText.setHint(hint);
            }
            // -1 means no limit, and 0 is accepted and lets no characters in; the new one-element
            // filter array replaces any filters set by the layout.
            int maxLength = typedArray.getInteger(R.styleable.CustomLoginInputView_edit_max_length, -1);
            if (maxLength >= 0) {
                InputFilter[] fitlers = new InputFilter[1];
                fitlers[0] = new InputFilter.LengthFilter(maxLength);
                editText.setFilters(fitlers);
            }
            hintTextSize = typedArray.getFloat(R.styleable.CustomLoginInputView_hintSize, 14);
            normalTextSize = typedArray.getFloat(R.styleable.CustomLoginInputView_normalSize, 20);

            int hintColor = typedArray.getColor(R.styleable.CustomLoginInputView_hintColor, ResHelper.getColor2(R.color.color_999));
            int normalColor = typedArray.getColor(R.styleable.CustomLoginInputView_normalColor, ResHelper.getColor2(R.color.color_222222));

            editText.setHintTextColor(hintColor);
            editText.setTextColor(normalColor);

        } catch (Exception e) {
        } finally {
            typedArray.recycle();
        }
        // The field starts empty, so it opens at the hint size; from then on the watcher switches
        // sizes.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
    }

    private void bindViews() {
        editText = (EditText) findViewById(R.id.edit_text);
        deleteImage = (ImageView) findViewById(R.id.img_delete_input);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means whitespace-only text counts as empty, so the icon stays hidden
                // and the hint size is kept.
                if (StringUtils.isEmpty(getText().trim())) {
                    deleteImage.setVisibility(GONE);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
                } else {
                    deleteImage.setVisibility(VISIBLE);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
                }
                if (inputChangeListener != null) {
                    inputChangeListener.onInputTextChange();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        deleteImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which hides the icon and notifies the
                // listener.
                editText.setText("");
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        // Returns empty text only before binding; afterwards it returns the EditText's full,
        // untrimmed text.
        if (editText == null) {
            return "";
        }
        return editText.getText().toString();
    }

    public void setCustomInputContentChangeListener(OnInputTextChangeListener listener) {
        this.inputChangeListener = listener;
    }


    /**
     * 设置输入框光标位置，如果index 大于输入框文字的长度，则会设置到文字的末尾
     *
     * @param index 需要设置的下标
     */
    public void setSelection(int index) {
        if (editText == null) return;
        //如果index 大于输入框文字的长度，则会设置到文字的末尾
        if (getText().length() < index) {
            index = getText().length();
        }
        editText.setSelection(index);
    }

    /**
     * 设置输入框文本
     *
     * @param text 需要设置的文本
     */
    public void setText(String text) {
        if (editText == null) return;
        editText.setText(text);
    }

    /**
     * The callback receives no text, so listeners read getText themselves.
     */
    public interface OnInputTextChangeListener {
        void onInputTextChange();
    }

}
