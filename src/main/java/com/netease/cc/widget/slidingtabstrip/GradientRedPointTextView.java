/*
 * Composes a tab label from an inflated layout. The constructor inflates the layout returned by
 * getLayoutId into this FrameLayout, then initViews looks up the gradient text, red point,
 * translucent overlay and point image by id. Nearly every setter forwards to the gradient text
 * view and does nothing when that view was not found, so a layout lacking some child views still
 * works. The red point and the translucent overlay are switched between VISIBLE and GONE.
 */
package com.netease.cc.widget.slidingtabstrip;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.basiclib.ui.BasicUiIds.BrIds;
import com.netease.cc.widget.GradientTextView;

/**
 * 可通过setTranslucentVisible()设置一层半透明的View<br>
 * 可通过设置getGradientTextView的Padding设置文字的内边距
 */
public class GradientRedPointTextView extends FrameLayout {
    /**
     * Public and assigned in initViews. It is null if the inflated layout has no view with the
     * gradient text id.
     */
    public GradientTextView gradientTextView;
    public ImageView pointImage;
    /**
     * Looked up by id in initViews and null when the layout lacks it, which each red point method
     * checks.
     */
    private View redPointView;
    private View translucentView;

    public GradientRedPointTextView(Context context) {
        this(context, null);
    }

    public GradientRedPointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before initViews, because the lookups search the children added
        // here. getLayoutId is called during construction, so an override runs before a subclass's
        // own fields are initialized.
        inflate(context, getLayoutId(), this);
        initViews();
    }

    /**
     * Public, so calling it again re-reads all four references from the current children.
     */
    public void initViews() {
        gradientTextView = findViewById(BasicUiIds.ViewIds.gradientText);
        redPointView = findViewById(BasicUiIds.ViewIds.redPoint);
        translucentView = findViewById(BasicUiIds.ViewIds.translucentView);
        pointImage = findViewById(BasicUiIds.ViewIds.pointImage);
    }

    /**
     * 红点是否可见
     *
     * @return true可见 false不可见
     */
    public boolean isRedPointVisible() {
        // Returns false when the red point view is absent, and also when it is INVISIBLE or GONE.
        return redPointView != null && (redPointView.getVisibility() == VISIBLE);
    }

    /**
     * 设置文本View的内边距
     */
    public void setTextPadding(int left, int top, int right, int bottom) {
        if (gradientTextView != null) {
            gradientTextView.setPadding(left, top, right, bottom);
        }
    }

    /**
     * 设置文本的类型(粗体, 细体, 普通)
     */
    public void setTextTypeface(Typeface typeface, int style) {
        if (gradientTextView == null) return;
        gradientTextView.setTypeface(typeface, style);
    }

    /**
     * 设置红点是否可见
     *
     * @param visible true可见, false不可见
     */
    public void setRedPointVisible(boolean visible) {
        // Does nothing unless both the red point and the gradient text view were found, even
        // though only the red point is changed.
        if (redPointView == null || gradientTextView == null) return;
        if (visible) {
            redPointView.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden dot takes no layout space.
            redPointView.setVisibility(GONE);
        }

    }

    public GradientTextView getGradientTextView() {
        return gradientTextView;
    }

    /**
     * Overriding this swaps the inflated layout. The replacement layout needs the same view ids,
     * or the matching methods quietly do nothing.
     */
    public int getLayoutId() {
        return BrIds.gradientRedPointTextView;
    }

    public String getText() {
        // Returns an empty string, never null, when the text view is absent.
        return gradientTextView == null ? "" : gradientTextView.getText().toString();
    }

    /**
     * 设置渐变方向
     *
     * @param direction 渐变的方向
     */
    public void setDirection(int direction) {
        if (gradientTextView == null) return;
        gradientTextView.setDirection(direction);
    }

    /**
     * 设置渐变文字TextView背景
     */
    public void setGradientTextViewBackgroudResource(int id) {
        if (gradientTextView != null) {
            gradientTextView.setBackgroundResource(id);
        }

    }

    /**
     * 设置渐变偏移量
     */
    public void setOffset(float offset) {
        if (gradientTextView == null) return;
        gradientTextView.setOffset(offset);
    }

    public void setText(String text) {
        if (gradientTextView == null) return;
        gradientTextView.setText(text);
    }

    /**
     * 设置被选中是文字是否为粗体
     *
     * @param bold true粗体，false普通
     */
    public void setTextChooseBold(boolean bold) {
        if (gradientTextView == null) return;
        gradientTextView.setTextChooseBold(bold);
    }

    /**
     * 设置被选中文字的颜色
     *
     * @param color 颜色值
     */
    public void setTextChooseColor(int color) {
        if (gradientTextView == null) return;
        gradientTextView.setTextChooseColor(color);
    }

    /**
     * 设置未被选中时文字是否为粗体
     *
     * @param bold true粗体，false普通
     */
    public void setTextNormalBold(boolean bold) {
        if (gradientTextView == null) return;
        gradientTextView.setTextNormalBold(bold);
    }

    /**
     * 设置没被选中文字的颜色
     *
     * @param color 颜色值
     */
    public void setTextNormalColor(int color) {
        if (gradientTextView == null) return;
        gradientTextView.setTextNormalColor(color);
    }

    public void setTextSize(float size) {
        if (gradientTextView == null) return;
        gradientTextView.setTextSize(size);
    }

    public void setTranslucentVisible(boolean visible) {
        if (translucentView == null) {
            return;
        }

        // Hiding uses GONE, the same as for the red point.
        translucentView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Same effect as setGradientTextViewBackgroudResource.
     */
    public void setTvBg(int resId) {
        if (gradientTextView != null) {
            gradientTextView.setBackgroundResource(resId);
        }
    }
}
