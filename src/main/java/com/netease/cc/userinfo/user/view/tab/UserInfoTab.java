/*
 * Tab label with a sub title line whose colour and size follow the tab's selected state. initViews
 * finds the sub title view, and setSelected reapplies colour and size after the state changes. The
 * four setters store a normal or selected value and apply it at once only when it matches the
 * current state, so the other value waits for the next setSelected call.
 */
package com.netease.cc.userinfo.user.view.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;

import com.netease.cc.widget.GradientTextView;
import com.netease.cc.widget.slidingtabstrip.GradientRedPointTextView;

import cc.netease.com.userinfo.R;

public class UserInfoTab extends GradientRedPointTextView {

    public GradientTextView subTitleView;
    /**
     * Both colours default to 0xFF666666, so selecting the tab changes no colour until a setter
     * supplies a different value.
     */
    public @ColorInt
    int normalTextColor = 0xFF666666;
    public @ColorInt
    int selectedTextColor = 0xFF666666;
    public int normalTextSize = 12;
    public int selectedTextSize = 12;

    @Override
    public int getLayoutId() {
        return R.layout.view_user_info_tab_with_sub_title;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateTextColor();
        updateTextSize();
    }


    public UserInfoTab(Context context) {
        super(context);
    }

    public UserInfoTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty or null sub title hides the view instead of showing blank text; calls made before
     * initViews has found the view are ignored.
     */
    public void setSubTitle(String subTitle) {
        if (subTitleView == null) {
            return;
        }
        if (TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(GONE);
        } else {
            subTitleView.setText(subTitle);
            subTitleView.setVisibility(VISIBLE);
        }
    }

    public void setSubTabTexColor(@ColorInt int color) {
        normalTextColor = color;
        if (!isSelected()) {
            updateTextColor();
        }
    }

    public void setSubTabSelectedTextColor(@ColorInt int color) {
        selectedTextColor = color;
        if (isSelected()) {
            updateTextColor();
        }
    }

    public void setSubTabSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        if (isSelected()) {
            updateTextSize();
        }
    }

    public void setSubTabTextSize(int textSize) {
        normalTextSize = textSize;
        if (!isSelected()) {
            updateTextSize();
        }
    }


    private void updateTextColor() {
        if (subTitleView != null) {
            subTitleView.setTextNormalColor(isSelected() ? selectedTextColor : normalTextColor);
        }
    }

    /**
     * Sizes are applied in sp, so the default 12 scales with the user's font setting.
     */
    private void updateTextSize() {
        if (subTitleView != null) {
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP ,isSelected() ? selectedTextSize : normalTextSize);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        subTitleView = findViewById(R.id.gradient_text_view_sub);
    }
}
