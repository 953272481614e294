/*
 * An image view that acts as a toggle: each click flips a checked flag, mirrors it into the view's
 * selected state and notifies OnCheckListener with isUserClick true, while setIsCheck changes the
 * flag without notifying. The XML attribute UTB_switch_type chooses single mode, in which a
 * checked button ignores further clicks.
 */
package com.netease.cc.activity.more.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.netease.cc.main.R;

public class UserToggleButton extends AppCompatImageView {
    private static final int SWITCH_TYPE_NORMAL = 0;
    private static final int SWITCH_TYPE_SINGLE = 1;

    private boolean checked;
    private int switchType;
    private OnCheckListener onCheckListener;

    public UserToggleButton(Context context) {
        this(context, null);
    }

    public UserToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserToggleButton);
        try {
            // Defaults to 0, SWITCH_TYPE_NORMAL, when the attribute is absent.
            this.switchType = typedArray.getInt(R.styleable.UserToggleButton_UTB_switch_type, 0);
        } finally {
            typedArray.recycle();
        }
    }

    private void refreshSelected(){
        setSelected(checked);
    }

    @Override
    public boolean performClick() {
        // In single mode, clicking an unchecked button checks it and notifies. A second click
        // keeps it checked, skips the listener and only runs the base click handling.
        if (switchType == SWITCH_TYPE_SINGLE && checked) {
            return super.performClick();
        }

        checked = !checked;
        refreshSelected();
        onCheckListener.onCheck(this, true, checked);

        return super.performClick();
    }

    public void setIsCheck(boolean isCheck) {
        this.checked = isCheck;
        refreshSelected();
    }

    public void setOnCheckListener(OnCheckListener onCkeckListener) {
        this.onCheckListener = onCkeckListener;
    }

    public interface OnCheckListener {
        void onCheck(View view, boolean isUserClick, boolean isCheck);
    }
}
