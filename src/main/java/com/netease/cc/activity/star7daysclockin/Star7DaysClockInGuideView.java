/*
 * Box view for the 7-day clock-in entry. Its text and background follow the cached model from
 * Star7DaysClockInDataController, and it can show a guide popup below itself. refreshBoxContent
 * chooses between a "signed N days" text and a plain guide text. showGuidePopup builds the popup,
 * fills it with a tip that depends on how many days were signed, and tracks the showing. At most
 * one popup is kept: it is dismissed before a new one is built and when the view leaves the
 * window.
 */
package com.netease.cc.activity.star7daysclockin;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.ui.CCSimplePopupWindow;

import javax.annotation.Nullable;

import app.util6.ResHelper;

import tracking.GuideTracker;

public class Star7DaysClockInGuideView extends FrameLayout {
    private TextView boxContentView;
    /**
     * The current popup. dismissPopup dismisses it and sets it back to null.
     */
    private CCSimplePopupWindow guidePopup;

    public Star7DaysClockInGuideView(Context context) {
        this(context, null);
    }

    public Star7DaysClockInGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Star7DaysClockInGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_star_7days_clock_in_box_view, this);
        boxContentView = findViewById(R.id.tv_box_content);
    }

    @Nullable
    private String buildTipText(Star7DaysClockInModel dataModel, ImageView icon) {
        icon.setVisibility(GONE);
        if (dataModel.getSignSuccessNum() <= 0) {
            if (dataModel.has3DayGift()) {
                return ResHelper.getString4(R.string.text_star_7days_clock_in_3daygift_rec, dataModel.final_rewards_price + "");
            } else {
                return ResHelper.getString4(R.string.text_star_7days_clock_in_7daygift_rec, dataModel.final_rewards_price + "");
            }
        } else if (dataModel.getSignSuccessNum() < 7) {
            return ResHelper.getString4(R.string.text_star_7days_clock_in_3daygift_continue);
        }
        return null;
    }

    public void dismissPopup() {
        if (guidePopup != null) {
            guidePopup.dismiss();
            guidePopup = null;
        }
    }

    public void showGuidePopup() {
        // Dismissing first keeps a repeated call from leaving an older popup on screen.
        dismissPopup();
        Star7DaysClockInModel dataModel = Star7DaysClockInDataController.getInstance().getStateModel();
        // Without fetched state there is nothing to say, so no popup is built.
        if (dataModel == null) {
            return;
        }
        guidePopup = new CCSimplePopupWindow.SimpleBuilder()
                .setLayoutRes(R.layout.layout_star_7days_clock_in_guide_tips_pop_win)
                .setAnchor(this)
                .setDelay(5000L)
                .setOutsideTouchable(false)
                .build();
        View guideContentView = guidePopup.getContentView();
        if (guideContentView != null) {
            TextView tipsTextView = guideContentView.findViewById(R.id.tv_tips);
            ImageView icon = guideContentView.findViewById(R.id.iv_icon);
            String tipText = buildTipText(dataModel, icon);
            // A null tip leaves the popup built but not shown. guidePopup still points to it, so
            // dismissPopup still clears it.
            if (tipText == null) {
                return;
            }
            tipsTextView.setText(tipText);
        }
        // Reached when a tip was set, or when the popup had no content view. The popup is placed
        // using the arrow view id, and then the tracker is told it was shown.
        guidePopup.showBelowView(R.id.iv_arrow, true);
        GuideTracker.onGuideShown();
    }

    public void setBoxContent(String content) {
        if (boxContentView != null) {
            boxContentView.setText(content);
        }
    }

    public void refreshBoxContent() {
        Star7DaysClockInModel dataModel = Star7DaysClockInDataController.getInstance().getStateModel();
        // Signed today gives the first background and an HTML-formatted count of signed days.
        // Otherwise, including when no model exists, the second background and the guide text are
        // used.
        if (dataModel != null && dataModel.isSignSuccessToday()) {
            setBoxBackgroundRes(R.drawable.bg_star_7days_clock_in_box_view);
            String text = ResHelper.getString4(R.string.text_star_7days_clock_in_sign_success_days, dataModel.getSignSuccessNum());
            boxContentView.setText(Html.fromHtml(text));
        } else {
            setBoxBackgroundRes(R.drawable.bg_star_7days_clock_in_box_view_2);
            boxContentView.setText(ResHelper.getString4(R.string.text_star_7days_clock_in_guide));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Dismissed before detaching so the popup does not outlive its anchor.
        dismissPopup();
        super.onDetachedFromWindow();
    }

    public void setBoxBackgroundRes(@DrawableRes int background) {
        if (boxContentView != null) {
            boxContentView.setBackgroundResource(background);
        }
    }

    public void setBoxTextColor(@ColorInt int color) {
        if (boxContentView != null) {
            boxContentView.setTextColor(color);
        }
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        // This throws if the inflated layout has no view_close.
        findViewById(R.id.view_close).setOnClickListener(listener);
    }
}
