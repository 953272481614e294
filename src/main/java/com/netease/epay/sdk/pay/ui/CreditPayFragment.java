package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ResultDispatcher;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.pay.R;

import app.controller.ServiceLocator;

/**
 * The credit-pay page on CreditPayActivity: paying goes on in the cashier (the "pay" controller
 * opens the paying page for the order of the flow, and its result ends the flow); closing leaves
 * the pay. Each step is tracked under the creditPay action and page.
 */
public class CreditPayFragment extends SdkFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        track(DataTrackUtil.EventIds.ENTER);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.epaysdk_frag_credit_pay, null);
        applyBottomDialogLayout();
        v.findViewById(R.id.btn_confirm).setOnClickListener(this);
        v.findViewById(R.id.iv_close).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (v.getId() == R.id.btn_confirm) {
            track(DataTrackUtil.EventIds.CONFIRM_BUTTON_CLICKED);
            dismissAllowingStateLoss();
            ServiceLocator.launch("pay", activity, null, null);
            activity.finish();
        } else if (v.getId() == R.id.iv_close) {
            track(DataTrackUtil.EventIds.CLOSE_BUTTON_CLICKED);
            // Ends the flow and closes its pages, this one included.
            ResultDispatcher.notifyFailure(ErrorConstant.CUSTOM_CODE.USER_ABORT.getCode(), ErrorConstant.CUSTOM_CODE.USER_ABORT.getMsg());
        }
    }

    private void track(String eventId) {
        DataTrackUtil.track(eventId, DataTrackUtil.ActionNames.CREDIT_PAY, DataTrackUtil.PageNames.CREDIT_PAY_PAGE, null);
    }
}
