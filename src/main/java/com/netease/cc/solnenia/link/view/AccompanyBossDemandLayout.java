/*
 * Shows a boss's order demand (skill, gender, price range, remark) and a clock that counts up from
 * the demand's creation time. The view references are looked up in onFinishInflate, so setDemand
 * must not be called before inflation finishes. setDemand either fills the fields and restarts the
 * one-second timer, or resets every field to the "not selected" text and stops the timer. The
 * timer subscription is the only state kept between calls. It is disposed before each restart, on
 * a null demand and on detach, so at most one timer writes to countdownView.
 */
package com.netease.cc.solnenia.link.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.activity.solnenia.AccompanySendOrderDemandModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.rx2.RxUtils;

import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.common.TimeUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class AccompanyBossDemandLayout extends ConstraintLayout {

    private TextView countdownView;
    private TextView skillView;
    private TextView genderView;
    private TextView priceView;
    private TextView remarkView;

    /**
     * Running one-second timer. It is replaced on each startCountdown and disposed on reset and
     * detach.
     */
    private Disposable countdownSubscription;

    public AccompanyBossDemandLayout(@NonNull Context context) {
        super(context);
    }

    public AccompanyBossDemandLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty skill falls back to the not-selected tip. Gender codes 0, 1 and 2 map to unlimited,
     * man and woman, and any other code also shows the not-selected tip.
     */
    private void setupUI(AccompanySendOrderDemandModel model) {
        String noSelectedTip = ResHelper.getString4(R.string.txt_accompany_boss_demand_no_selected);
        String skillText = StringUtils.isNotEmpty(model.skill) ? model.skill : noSelectedTip;
        skillView.setText(skillText);

        String genderStr;
        switch (model.gender) {
            case 0:
                genderStr = ResHelper.getString4(R.string.txt_gender_unlimited);
                break;
            case 1:
                genderStr = ResHelper.getString4(R.string.txt_gender_man);
                break;
            case 2:
                genderStr = ResHelper.getString4(R.string.txt_gender_woman);
                break;
            default:
                genderStr = noSelectedTip;
                break;
        }
        genderView.setText(genderStr);


        // The price is updated only when the list has exactly two entries; otherwise priceView
        // keeps whatever text it had. A -1 in either bound means no limit and reuses the gender
        // "unlimited" string.
        if (model.price != null && model.price.size() == 2) {
            int lowPrice = model.price.get(0);
            int highPrice = model.price.get(1);
            if (lowPrice == -1 || highPrice == -1) {
                priceView.setText(ResHelper.getString4(R.string.txt_gender_unlimited));
            } else {
                String priceRangeText = ResHelper.getString4(R.string.txt_accompany_play_order_c_ticket_scope, StringUtils.formatNumber(lowPrice),
                        StringUtils.formatNumber(highPrice));
                priceView.setText(priceRangeText);
            }
        }

        // The remark view is always made visible; an empty remark shows empty text rather than the
        // not-selected tip.
        remarkView.setVisibility(View.VISIBLE);
        remarkView.setText(StringUtils.isNotEmpty(model.remark) ? model.remark : "");
    }

    /**
     * Runs from onFinishInflate; until then every view field is null.
     */
    private void bindViews() {
        countdownView = findViewById(R.id.tv_demand_countdown);
        skillView = findViewById(R.id.tv_skill_detail);
        genderView = findViewById(R.id.tv_gender_detail);
        priceView = findViewById(R.id.tv_price_detail);
        remarkView = findViewById(R.id.tv_remark_detail);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so ticks no longer write to a detached view.
        RxUtils.disposeAll(countdownSubscription);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setDemand(@Nullable AccompanySendOrderDemandModel demand) {
        if (demand != null) {
            setupUI(demand);
            startCountdown(demand);
        } else {
            String noSelectedTip = ResHelper.getString4(R.string.txt_accompany_boss_demand_no_selected);
            skillView.setText(noSelectedTip);
            genderView.setText(noSelectedTip);
            priceView.setText(noSelectedTip);
            remarkView.setText(noSelectedTip);
            countdownView.setText("");
            RxUtils.disposeAll(countdownSubscription);
        }

    }

    /**
     * createTime is compared against now in seconds. Example: createTime 1000 and now 1090 give
     * duration 90; interval emits 0, 1, 2… starting immediately, so the clock shows 90, 91, 92
     * seconds.
     */
    private void startCountdown(AccompanySendOrderDemandModel model) {
        // Disposing first keeps repeated setDemand calls from leaving two timers writing the same
        // view.
        RxUtils.disposeAll(countdownSubscription);
        if (model.createTime > 0) {
            long now = System.currentTimeMillis() / 1000;
            long duration = now - model.createTime;
            countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).compose(RxTransformers.getIoMainTransformer()).map(it -> it + duration)
                    .subscribe(it -> {
                        updateCountdown(it);
                    });
        } else {
            // A zero or negative createTime means no clock: the text is blanked and no timer
            // starts.
            countdownView.setText("");
        }
    }

    private void updateCountdown(Long duration) throws Exception {
        // A negative value happens when createTime is ahead of the device clock; the text is
        // blanked instead of formatting a negative time.
        if (duration >= 0) {
            countdownView.setText(TimeUtils.formatClock(duration.intValue()));
        } else {
            countdownView.setText("");
        }
    }
}
