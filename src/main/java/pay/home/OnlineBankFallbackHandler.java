/*
 * Handles a pay-result message from a web page: with an "h5onlinebank" controller registered it
 * forwards the result like H5OnlineBankHandler, otherwise it falls back to the "pay" controller
 * and shows the pay result screen. Either way the page is answered with code 0.
 */
package pay.home;

import android.content.Context;
import android.webkit.WebView;

import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.hybrid.FinanceHandler2;
import app.pay.PayResultFragment;

import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.PayResultBaseMsg;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.controller.BaseController;

import org.json.JSONObject;

public class OnlineBankFallbackHandler extends FinanceHandler<PayResultBaseMsg> {
    @Override
    public PayResultBaseMsg parseMsg(JSONObject jsonObject) {
        return new PayResultBaseMsg(jsonObject);
    }

    @Override
    public void handle(WebView webView, Context context, PayResultBaseMsg msg, FinanceHandler2 handler2) {
        SdkActivity activity = null;
        if(context instanceof SdkActivity){
            activity = (SdkActivity) context;
        }
        BaseController controller = (BaseController) ServiceLocator.get("h5onlinebank");
        if (controller == null) {
            // In this branch the message's success flag is not read;
            // PayResultFragment.newInstance(true) is shown whenever the pay controller exists, and
            // nothing is shown when neither controller is registered.
            controller = (BaseController) ServiceLocator.get("pay");
            if (controller != null)
                JsonUtils.showFragment(PayResultFragment.newInstance(true), activity);
        } else {
            if (msg.isSuccess()) {
                // Same mapping as H5OnlineBankHandler: "000000" on success, else the message code
                // as a string plus its text.
                controller.deal(new Result2("000000", null, activity));
            } else {
                controller.deal(new Result2(""+msg.code, msg.message, activity));
            }
        }
        handler2.setRep(createReply(0, null));
    }
}
