/*
 * A row for split payment over a SplitPayInfo. onActivityStart requests split pay and, on success,
 * dispatches an "FC0000" result through UniversalPayController. Its tip text is the info's content
 * id.
 */
package app.cashier;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.controller.ControllerResult;
import app.epay.pay.SplitPayRequester;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.universalpay.UniversalPayController;
import pay.info.SplitPayInfo;
import wallet.WalletRequest;

public class SplitPayItem extends AbstractPayMethod {

    public SplitPayItem(HomeData homeData, SplitPayInfo payInfo, String payMethodJson) {
        super(homeData, payInfo, payMethodJson);
    }

    @Override
    public void onActivityStart(Activity activity) {
        // Needs both payInfo and a FragmentActivity, because the requester takes a
        // FragmentActivity. Otherwise nothing is requested.
        if (payInfo == null || !(activity instanceof FragmentActivity)) return;

        SplitPayRequester splitRequester = new SplitPayRequester();
        splitRequester.requestSplitPay((FragmentActivity) activity, payInfo, new WalletRequest() {
            @Override
            public void success(FragmentActivity activity, Object result) {
                // The message reports that the user left the flow, yet it is dispatched on the
                // request's success path.
                ControllerResult controllerResult = new ControllerResult("FC0000", "用户手动退出该业务", null, activity);
                UniversalPayController.dispatchResult(controllerResult);
            }
        });
    }

    @Override
    public String getTipText() {
        // Returns an empty string, not null, when payInfo is absent.
        return payInfo != null ? payInfo.getContentId() : "";
    }
}
