package com.netease.epay.sdk.base.view.bankinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.epay.sdk.base.util.UiUtil;

import app.util4.InputFormatter;
import resources.R;

/**
 * One input row of the card pages: the input (its hint from the layout's android:hint) and the
 * scan mark (epaysdk_scan_uncontinuous_image) beside it. getContent gives the input without the
 * spaces that group a card number.
 */
public class InputItemLayout extends LinearLayout {

    private final EditText editText;
    private final ImageView scanImage;

    public InputItemLayout(Context context) {
        this(context, null);
    }

    public InputItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine(true);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            editText.setHint(a.getText(0));
            a.recycle();
        }
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        scanImage = new ImageView(context);
        scanImage.setId(R.id.epaysdk_scan_uncontinuous_image);
        scanImage.setImageResource(android.R.drawable.ic_menu_camera);
        scanImage.setContentDescription("扫描");
        int size = UiUtil.dpToPx(context, 40);
        addView(scanImage, new LayoutParams(size, size));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getContent() {
        return editText.getText() == null ? "" : editText.getText().toString().replace(" ", "");
    }

    public void setContent(String content) {
        editText.setText(content);
        if (content != null) {
            editText.setSelection(editText.length());
        }
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /** The shown content stays as it is: the input takes no more typing. */
    public void lockInput() {
        editText.setEnabled(false);
        editText.setFocusable(false);
    }

    /** The formatter watches this input (it enables the submit view while the input has content). */
    public void addInputListener(InputFormatter formatter) {
        formatter.addWatchedView(editText);
    }
}
