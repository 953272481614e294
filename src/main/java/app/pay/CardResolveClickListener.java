/*
 * Handles a tap on one Card by launching the "card" controller flow with parameters built from
 * that card. On success it copies any returned quickPayId onto the "pay" controller, finishes the
 * current activity and starts PayingActivity. The click is logged with the card's bank id,
 * quick-pay id and message whatever the outcome.
 */
package app.pay;

import android.app.Activity;
import android.view.View;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import java.util.HashMap;

import org.json.JSONObject;

class CardResolveClickListener implements View.OnClickListener {

    private Card card;

    public CardResolveClickListener(Card card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        final Activity activity = com.netease.epay.sdk.base.util.JsonUtils.findActivity(v);
        // The activity is found from the clicked view and captured so the result callback can
        // finish it and use it to start the next screen.
        ServiceLocator.launch("card", activity,
                PayRequestFactory.buildCardParams(card), new BaseController2() {

                    @Override
                    public void onResult(ControllerResult result) {
                        if (result.success) {
                            String quickPayId = null;
                            if (result.obj instanceof JSONObject) {
                                JSONObject object = (JSONObject) result.obj;
                                // optString yields an empty string when the key is absent.
                                // quickPayId stays null only when the result object is not a
                                // JSONObject.
                                quickPayId = object.optString("quickPayId");
                            }
                            PayController controller = (PayController) ServiceLocator.getController("pay");
                            if (controller != null) {
                                controller.quickPayId = quickPayId;
                            }

                            //结束当前页面
                            activity.finish();

                            PayingActivity.start(activity);
                        }

                    }
                });

        //打点
        HashMap<String, String> customDatas = new HashMap<>();
        // With a null card, all three tracking fields are logged as empty strings.
        customDatas.put("bankid", card != null ? card.bankId : "");
        customDatas.put("quickpayid", card != null ? card.getQuickPayId() : "");
        customDatas.put("resultdesc", card != null ? card.msg : "");
        com.netease.epay.sdk.datac.DataTrackUtil.track("cardResolveClick", "pay", "payMethod", customDatas);
    }
}
