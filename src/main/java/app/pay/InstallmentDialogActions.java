/*
 * Callbacks for the installment failure dialog that InstallmentErrorHandler shows. The dialog text
 * is the handler's error message, with "other method" as cancel and "retry" as confirm. On show,
 * PayingActivity hosts fetch market data and the event is tracked. Confirm requests the "card"
 * service for the current card, and QuickPayCallback either reopens PayingActivity or calls
 * dealWithError.
 */
package app.pay;

import androidx.fragment.app.FragmentActivity;

import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import pay.chooser.Item;
import app.controller.request.Result2;
import epay.base.PayState;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import com.netease.epay.sdk.pay.R;

import java.util.HashMap;

class InstallmentDialogActions extends TwoButtonMessageFragment.SimpleCallback {

    /**
     * Code and message are read from the handler each time they are needed, not copied in the
     * constructor.
     */
    final InstallmentErrorHandler errorHandler;
    final FragmentActivity activity;

    InstallmentDialogActions(InstallmentErrorHandler errorHandler, FragmentActivity activity) {
        this.errorHandler = errorHandler;
        this.activity = activity;
    }

    /**
     * Ends with the stored code and message through the controller. Falls back to ResultDispatcher.notifyFailure when no
     * pay controller is registered.
     */
    void dealWithError() {
        PayController controller = (PayController) ServiceLocator.getService("pay");
        if (controller != null) {
            controller.deal(new Result2(errorHandler.errorCode, errorHandler.errorMsg, activity));
        } else {
            com.netease.epay.sdk.ResultDispatcher.notifyFailure(errorHandler.errorCode, errorHandler.errorMsg);
        }
    }

    @Override
    public String getContent() {
        return errorHandler.errorMsg;
    }

    @Override
    public String getCancelText() {
        return activity.getResources().getString(R.string.epaysdk_installment_other_method);
    }

    @Override
    public String getConfirmText() {
        return activity.getResources().getString(R.string.epaysdk_installment_retry);
    }

    @Override
    public void onShow() {
        if (activity instanceof PayingActivity) {
            PaymentMethodFragment.fetchMarketAndShow(activity);
        }
        Item info = PayState.userInfo;
        // When userInfo is not a Card, bankid and quickpayid are tracked as empty strings.
        Card currentCard = info instanceof Card ? (Card) info : null;
        HashMap<String, String> params = new HashMap<>();
        params.put("bankid", currentCard != null ? currentCard.bankId : "");
        params.put("quickpayid", currentCard != null ? currentCard.getQuickPayId() : "");
        params.put("resultdesc", errorHandler.errorMsg);
        com.netease.epay.sdk.datac.DataTrackUtil.track("transferPaytypeClick", "pay", "payInfo", params);
    }

    @Override
    public void onConfirm() {
        Item info = PayState.userInfo;
        Card currentCard = info instanceof Card ? (Card) info : null;
        // The card request is sent for currentCard even when it is null, and tracking runs right
        // after the request call.
        ServiceLocator.request("card", activity, PayRequestFactory.createCardRequest(currentCard), new QuickPayCallback(this));
        HashMap<String, String> params = new HashMap<>();
        params.put("bankid", currentCard != null ? currentCard.bankId : "");
        params.put("quickpayid", currentCard != null ? currentCard.getQuickPayId() : "");
        params.put("resultdesc", errorHandler.errorMsg);
        com.netease.epay.sdk.datac.DataTrackUtil.track("addCardClick", "pay", "payInfo", params);
    }
}
