/*
 * Dialog that shows amount, bank, card tail and time from its arguments. Every way out (cancel,
 * done or back) goes through closeWithMessage, which ends the payment with code 024072 and the
 * "msg" argument, then dismisses.
 */
package app.pay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.controller.ServiceLocator;
import app.controller.request.Result2;

import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;

public class PaymentConfirmDialogFragment extends SdkFragment implements View.OnClickListener {

    public static PaymentConfirmDialogFragment newInstance(Bundle bundle) {
        PaymentConfirmDialogFragment fragment = new PaymentConfirmDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }



    private void closeWithMessage() {
        PayController controller = (PayController) ServiceLocator.getService("pay");
        if (controller != null) {
            // Without arguments the message is an empty string; if only the "msg" key is missing,
            // getString gives null.
            String msg = getArguments() != null ? getArguments().getString("msg") : "";
            controller.deal(new Result2("024072", msg, getActivity()));
        }
        // The dialog is dismissed whether or not a pay controller is registered.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        closeWithMessage();
    }

    @Override
    public void onClick(View v) {
        // Only the done and back buttons are wired to this listener in onCreateView.
        if (v.getId() == R.id.btn_done || v.getId() == R.id.btn_back) {
            closeWithMessage();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.epaysdk_BaseDialog);
        // Cancelling the dialog reaches onCancel, so it reports the same result as the buttons.
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.epaysdk_dialog_payment_confirm, null);
        // Without arguments the three text views keep their layout text.
        if (getArguments() != null) {
            ((TextView) v.findViewById(R.id.tv_amount)).setText("\u00a5" + getArguments().getString("amount"));
            ((TextView) v.findViewById(R.id.tv_bank_card)).setText(getArguments().getString("bank") + " \u5c3e\u53f7" + getArguments().getString("cardNo"));
            ((TextView) v.findViewById(R.id.tv_pay_time)).setText(getArguments().getString("time"));
        }
        v.findViewById(R.id.btn_done).setOnClickListener(this);
        v.findViewById(R.id.btn_back).setOnClickListener(this);
        return v;
    }
}
