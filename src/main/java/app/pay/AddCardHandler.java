/*
 * Handles the result of a one-key add-card page shown in a WebView. parseMsg wraps the raw JSON in
 * a OneKeyAddCardResult. handle then picks the outcome. On success it broadcasts the new
 * quickPayId, stores it on the "pay" controller and, when that controller has getMibeMex text,
 * posts it to set_short_pay_pwd.htm before finishing. On failure it shows the error text. Each
 * path replies to the SDK through handleStatus with createReply(0, null); the short-password path
 * does so from its onVerified callback. The hosting activity is then finished, and PayingActivity
 * is reopened only on success.
 */
package app.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.controller.ServiceLocator;
import app.hybrid.FinanceHandler2;
import app.model.CommonParams;
import app.util4.ErrorReporter;
import app.util4.ToastUtils;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.OneKeyAddCardResult;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import com.netease.epay.sdk.together.SetShortPasswordHandler;
import epay.base.SdkState;
import epay2.EpayConfig;

import org.json.JSONObject;

public class AddCardHandler extends FinanceHandler<OneKeyAddCardResult> {

    /**
     * The finish broadcast goes out before PayingActivity is started and act is finished, so local
     * receivers hear it while act still exists; a null act makes the whole call do nothing.
     */
    private void finishActivityAfterAdd(final FragmentActivity act) {
        if (act != null) {
            LocalBroadcastManager.getInstance(act).sendBroadcast(new Intent("action_one_key_add_card_finish"));
            PayingActivity.start(act);
            act.finish();
        }
    }

    @Override
    public OneKeyAddCardResult parseMsg(JSONObject message) {
        return new OneKeyAddCardResult(message);
    }

    @Override
    public void handle(WebView handlerWebView, Context context, OneKeyAddCardResult oneKeyAddCardMsg, final FinanceHandler2 handleStatus) {
        // The activity comes only from the WebView's context; it stays null when the WebView is
        // null or not inside a FragmentActivity, and every later UI step checks for that.
        final FragmentActivity finalActivity;
        if (handlerWebView != null && handlerWebView.getContext() instanceof FragmentActivity) {
            finalActivity = (FragmentActivity) handlerWebView.getContext();
        } else {
            finalActivity = null;
        }
        // Success needs all three of a non-null message, isSuccess and a non-empty quickPayId; the
        // same test is repeated at the end to choose how to finish.
        if (oneKeyAddCardMsg != null && oneKeyAddCardMsg.isSuccess() && !TextUtils.isEmpty(oneKeyAddCardMsg.quickPayId)) {
            // SdkState.initialized is set only for these two EpayConfig.packageName values; any
            // other value leaves it as it was.
            if ("preAuth".equals(EpayConfig.packageName)
                    || "oneClickAddCardPay".equals(EpayConfig.packageName)) {
                SdkState.initialized = true;
            }
            if (finalActivity != null) {
                Intent intent = new Intent("com.netease.epay.sdk.add.card.suc");
                intent.putExtra("quickPayId", oneKeyAddCardMsg.quickPayId);
                LocalBroadcastManager.getInstance(finalActivity).sendBroadcast(intent);
            }
            // A null "pay" controller skips both storing quickPayId and the short-password
            // request, falling through to the immediate reply below.
            PayController payController = (PayController) ServiceLocator.getController("pay");

            if (payController != null) {
                payController.quickPayId = oneKeyAddCardMsg.quickPayId;
                // Only non-empty getMibeMex text triggers the request, sent as shortPayPwd with an
                // encode factor taken from the "card" controller.
                if (!TextUtils.isEmpty(payController.getMibeMex())) {
                    JSONObject json = new CommonParams().withDefaults().build();
                    JsonUtils.put(json, "shortPayPwd", payController.getMibeMex());
                    JsonUtils.put(json, "mibeMexEncodeFactor", JsonUtils.getEncodeFactor(ServiceLocator.findController("card")));

                    HttpClient.sendPost("set_short_pay_pwd.htm", json, false, finalActivity, new SetShortPasswordHandler(finalActivity) {

                        //设置完短密后，无论成功失败一律finish，跳向pay。
                        @Override
                        public void onVerified(boolean suc) {
                            //回复给sdk处理
                            handleStatus.setRep(createReply(0, null));
                            finishActivityAfterAdd(finalActivity);
                        }
                    });
                    // Returning here keeps the reply and finish below from running; they happen
                    // once, inside onVerified.
                    return;
                }
            }
        } else if (finalActivity != null && oneKeyAddCardMsg != null && !TextUtils.isEmpty(oneKeyAddCardMsg.errorDesc)) {
            // This error code is reported only when there is both an activity and a non-empty
            // errorDesc to toast.
            ErrorReporter.report("EP1911_P");
            ToastUtils.showToastMessage(finalActivity, oneKeyAddCardMsg.errorDesc);
        }
        //回复给sdk处理
        handleStatus.setRep(createReply(0, null));
        // A successful add goes through finishActivityAfterAdd and reopens PayingActivity; a
        // failure only finishes the activity, and with no activity nothing is finished.
        if (oneKeyAddCardMsg != null && oneKeyAddCardMsg.isSuccess() && !TextUtils.isEmpty(oneKeyAddCardMsg.quickPayId)) {
            finishActivityAfterAdd(finalActivity);
        } else if (finalActivity != null) {
            finalActivity.finish();
        }
    }
}
