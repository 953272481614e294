/*
 * Handles a one-key add-card message from a web page. It parses the JSON into a result, broadcasts
 * the new quick-pay id when one is present, shows the error description on failure, and then hands
 * the outcome to the registered card controller. When the result succeeds and the controller holds
 * a short pay password, that password is posted first and the controller is told only after the
 * server replies. Otherwise finishing happens at once. Finishing broadcasts a finish action,
 * closes the hosting activity and passes a Result2 carrying a BankCardInfo to the controller.
 */
package addcard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.OneKeyAddCardResult;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.together.SetShortPasswordHandler;

import org.json.JSONObject;

import epay.card.BankCardInfo;
import app.controller.ServiceLocator;
import app.hybrid.FinanceHandler2;
import app.controller.request.Result2;
import app.util4.ToastUtils;

public class OneKeyAddCardHandler extends FinanceHandler<OneKeyAddCardResult> {

    @Override
    public OneKeyAddCardResult parseMsg(JSONObject msg) {
        return new OneKeyAddCardResult(msg);
    }

    @Override
    public void handle(WebView webView, Context context, OneKeyAddCardResult result, final FinanceHandler2 callback) {
        FragmentActivity activity = null;
        // The activity comes only from the web view's context. With any other context, nothing but
        // the reply happens.
        if (webView != null && webView.getContext() instanceof FragmentActivity) {
            activity = (FragmentActivity) webView.getContext();
        }
        if (result != null && activity != null) {
            if (!TextUtils.isEmpty(result.quickPayId)) {
                Intent intent = new Intent("com.netease.epay.sdk.add.card.suc");
                intent.putExtra("quickPayId", result.quickPayId);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }

            String toastMsg = null;
            if (!result.isSuccess()) {
                toastMsg = result.errorDesc;
            }

            if (!TextUtils.isEmpty(toastMsg)) {
                ToastUtils.showToastMessage(activity, toastMsg);
            }

            // If no controller is registered under "card", no finish broadcast is sent and the
            // activity stays open.
            final AddOrVerifyCardController controller = (AddOrVerifyCardController) ServiceLocator.getController("card");
            if (controller != null) {
                // On success with a short pay password, upload it before finishing.
                if (result.isSuccess() && !TextUtils.isEmpty(controller.getMibeMex())) {
                    // The request parameters come from the controller's singleton instance, which
                    // then receives the password and an encode factor taken from the card data.
                    JSONObject jsonObject = AddOrVerifyCardController.getInstance().getRequestParams();
                    JsonUtils.put(jsonObject, "shortPayPwd", controller.getMibeMex());
                    JsonUtils.put(jsonObject, "mibeMexEncodeFactor", JsonUtils.getEncodeFactor(ServiceLocator.getData("card")));
                    // activity is reassigned above, so the anonymous callback needs this final
                    // copy.
                    final FragmentActivity j = activity;
                    HttpClient.sendPost("set_short_pay_pwd.htm", jsonObject, false, activity, new SetShortPasswordHandler(activity) {
                        @Override
                        public void onVerified(boolean isSuccess) {
                            // The upload's outcome becomes the card's selected flag.
                            notifyAddCardResult(OneKeyAddCardHandler.this, controller, result, isSuccess, j);
                        }
                    });
                } else {
                    // No password is uploaded on this path, so selected is false.
                    finishAddCard(controller, result, false, activity);
                }
            }
        }

        // Always replies with createReply(0, null), even for a null result, and before any password upload
        // finishes.
        callback.setRep(createReply(0, null));
    }

    /**
     * Forwards to the private finishAddCard of the given handler, and the upload callback calls
     * it.
     */
    public static void notifyAddCardResult(OneKeyAddCardHandler _this, AddOrVerifyCardController controller, OneKeyAddCardResult result, boolean isSuccess, FragmentActivity activity) {
        _this.finishAddCard(controller, result, isSuccess, activity);
    }

    private void finishAddCard(AddOrVerifyCardController controller, OneKeyAddCardResult result, boolean isPwdSuccess, FragmentActivity activity) {
        // The broadcast and the activity finish both happen before the controller sees the result.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_one_key_add_card_finish"));
        activity.finish();

        BankCardInfo info = new BankCardInfo();
        info.quickPayId = result.quickPayId;
        // selected is true only when the password upload reported success.
        info.selected = isPwdSuccess;

        String operationResp = result.retCode;
        // Error text is passed only for failed results, while retCode is passed as it is.
        String detailMsg = result.isSuccess() ? null : result.errorDesc;
        Result2 phaseResult = new Result2(operationResp, detailMsg);
        phaseResult.extra = info;
        controller.deal(phaseResult);
    }


}
