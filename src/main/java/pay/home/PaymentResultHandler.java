/*
 * Handles the pay-result message of the web cashier page: it may log the outcome, hands it to the
 * "pay" controller as a Result2, and answers the page with code 0.
 */
package pay.home;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.datacollect.CommonDataPoint;
import app.hybrid.FinanceHandler2;

import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.PayResultBaseMsg;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierManager;
import com.netease.epay.sdk.pay.PayController;

import epay.base.PayState;

import org.json.JSONObject;

public class PaymentResultHandler extends FinanceHandler<PayResultBaseMsg> {
    @Override
    public PayResultBaseMsg parseMsg(JSONObject jsonObject) {
        return new PayResultBaseMsg(jsonObject);
    }

    @Override
    public void handle(WebView webView, Context context, PayResultBaseMsg msg, FinanceHandler2 handler2) {
        // The event NEPH5PayResult, with isPaySuccess as "true" or "false", is reported only when
        // PayState.pageTitle is non-empty, before and regardless of the controller lookup.
        if (!TextUtils.isEmpty(PayState.pageTitle)) {
            SoldierEvent.EventBuilder builder = new CommonDataPoint();
            builder.setAction("NEPH5PayResult")
                    .putExtra("isPaySuccess", String.valueOf(msg.isSuccess()));
            SoldierManager.report(builder.build());
        }

        PayController controller = (PayController) ServiceLocator.get("pay");
        SdkActivity activity = null;
        if(context instanceof SdkActivity){
            activity = (SdkActivity) context;
        }
        // Without a registered pay controller the result is dropped but the page still gets its
        // reply; success maps to "000000", failure to the message code and text.
        if (controller != null) {
            if (msg.isSuccess()) {
                controller.deal(new Result2("000000", null, activity));
            } else {
                controller.deal(new Result2(""+msg.code, msg.message, activity));
            }
        }

        handler2.setRep(createReply(0, null));
    }
}
