/*
 * Connects RechargeSuccessDialogFragment to its inflated layout through ButterKnife's Unbinder
 * contract. The constructor looks up each required view by id, casts it and stores it in the
 * fragment's public fields. It also forwards confirm-button clicks to onViewClick through a
 * debouncing listener. unbind reverses this by nulling those fields and removing the listener.
 */
package com.netease.cc.pay.rebate.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.pay.R;

public class RechargeSuccessDialogFragment_ViewBinding implements Unbinder {

    private RechargeSuccessDialogFragment target;

    /**
     * Kept only so that unbind can remove the click listener installed on this view.
     */
    private View sureView;

    @UiThread
    public RechargeSuccessDialogFragment_ViewBinding(RechargeSuccessDialogFragment target, View source) {
        this.target = target;

        // The description strings name the field and method involved, for the error raised when a
        // required view is missing or has another type.
        target.mllContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mllContainer'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mTvSure' and method 'onViewClick'");
        target.mTvSure = Utils.castView(view, R.id.btn_sure, "field 'mTvSure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTvBackTicketTip = Utils.findRequiredViewAsType(source, R.id.tv_back_ticket_tip, "field 'mTvBackTicketTip'", TextView.class);
        target.mTvRewardTip = Utils.findRequiredViewAsType(source, R.id.tv_reward_tip, "field 'mTvRewardTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeSuccessDialogFragment bindingTarget = target;
        // Clearing target first means a second unbind reaches the else branch and throws.
        if (bindingTarget != null) {
            target = null;
            bindingTarget.mllContainer = null;
            bindingTarget.mTvSure = null;
            bindingTarget.mTvBackTicketTip = null;
            bindingTarget.mTvRewardTip = null;

            this.sureView.setOnClickListener(null);
            sureView = null;

        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
