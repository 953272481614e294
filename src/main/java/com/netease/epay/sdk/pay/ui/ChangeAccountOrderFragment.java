/*
 * Shows the order's goods name and amount and the chosen pay account, all taken from
 * ChangeAccountHolder, in a bottom-dialog layout. The confirm, change-account and close controls
 * each hand off to a method of the host ChangeAccountPayActivity, and cancelling the dialog ends
 * the pay just as the close control does.
 */
package com.netease.epay.sdk.pay.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.pay.R;

import model.ChangeAccountOrderDetail;
import paycore.ChangeAccountHolder;

/**
 * The order and the account chosen to pay it (ChangeAccountHolder): paying goes on with that
 * account, another account may be chosen, and closing leaves the pay.
 */
public class ChangeAccountOrderFragment extends SdkFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.epaysdk_frag_change_account_order, null);
        applyBottomDialogLayout();
        // ChangeAccountHolder.orderDetail, its orderDto and selectedAccount must be set before
        // this view is built. The texts are read only here, so a later change of the selected
        // account shows only when the view is created again.
        ChangeAccountOrderDetail.OrderDto order = ChangeAccountHolder.orderDetail.orderDto;
        ((TextView) v.findViewById(R.id.tv_order_name)).setText(order.goodsName);
        ((TextView) v.findViewById(R.id.tv_order_amount)).setText(order.orderAmount);
        ((TextView) v.findViewById(R.id.tv_pay_account)).setText(ChangeAccountHolder.selectedAccount.accountName);
        v.findViewById(R.id.btn_confirm).setOnClickListener(this);
        v.findViewById(R.id.tv_change_account).setOnClickListener(this);
        v.findViewById(R.id.iv_close).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the host is ChangeAccountPayActivity; once the fragment is detached,
        // getActivity() is null and the click is ignored.
        ChangeAccountPayActivity activity = (ChangeAccountPayActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Each control passes this fragment to the activity, so the activity knows which dialog
        // the action came from.
        if (v.getId() == R.id.btn_confirm) {
            activity.confirmGateOrderPay(this);
        } else if (v.getId() == R.id.tv_change_account) {
            activity.showAccountSelection(this);
        } else if (v.getId() == R.id.iv_close) {
            activity.abortPay();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the dialog, for example with back, ends the pay like the close control; the
        // instanceof check skips this when there is no host activity or it is another type.
        if (getActivity() instanceof ChangeAccountPayActivity) {
            ((ChangeAccountPayActivity) getActivity()).abortPay();
        }
    }
}
