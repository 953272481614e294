/*
 * Keeps the code and message of a failed response and decides whether it is an installment error.
 * handleInstallmentError claims only code 016011 with a non-null activity outside CardPayActivity.
 * In the installment package with a controller it toasts and ends the payment; otherwise it shows
 * a dialog driven by InstallmentDialogActions.
 */
package app.pay;

import androidx.fragment.app.FragmentActivity;

import epay2.EpayConfig;
import app.controller.ServiceLocator;
import epay.net.EpayResponse;
import app.controller.request.Result2;
import app.util4.ToastUtils;

import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.ui.card.CardPayActivity;

/**
 * 分期错误处理
 */
public class InstallmentErrorHandler {

    public String errorCode;
    public String errorMsg;
    public TwoButtonMessageFragment.SimpleCallback dialogAction;

    /**
     * A null response leaves both fields null, so handleInstallmentError then returns false.
     */
    public InstallmentErrorHandler(EpayResponse response) {
        if (response != null) {
            errorCode = response.operationResp;
            errorMsg = response.detailMsg;
        }
    }

    public boolean handleInstallmentError(FragmentActivity activity) {
        if (activity != null && "016011".equals(errorCode)) {
            if (activity instanceof CardPayActivity) {
                return false;
            }
            PayController controller = (PayController) ServiceLocator.getService("pay");
            if (controller != null && "installment".equals(EpayConfig.packageName)) {
                ToastUtils.showToastMessage(activity, errorMsg);
                controller.deal(new Result2(errorCode, errorMsg, activity));
            } else {
                // Kept in dialogAction so that callers can reach the callbacks after the dialog is
                // shown.
                dialogAction = new InstallmentDialogActions(this, activity);
                com.netease.epay.sdk.base.util.JsonUtils.showFragment(TwoButtonMessageFragment.newInstance(dialogAction), activity);
            }
            return true;
        } else {
            return false;
        }
    }
}
