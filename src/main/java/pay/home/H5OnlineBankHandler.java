/*
 * Handles a pay-result message from a web page in the online-bank flow: it turns the message into
 * a Result2 for the controller registered as "h5onlinebank" and then answers the page.
 */
package pay.home;

import android.content.Context;
import android.webkit.WebView;

import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.hybrid.FinanceHandler2;

import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.PayResultBaseMsg;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.pay.H5OnLineBankController;

import org.json.JSONObject;

public class H5OnlineBankHandler extends FinanceHandler<PayResultBaseMsg> {
    @Override
    public PayResultBaseMsg parseMsg(JSONObject jsonObject) {
        return new PayResultBaseMsg(jsonObject);
    }

    @Override
    public void handle(WebView webView, Context context, PayResultBaseMsg msg, FinanceHandler2 handler2) {
        H5OnLineBankController controller = (H5OnLineBankController) ServiceLocator.get("h5onlinebank");
        SdkActivity activity = null;
        // Activity stays null when the web view's context is not an SdkActivity, and Result2 gets
        // that null.
        if(context instanceof SdkActivity){
            activity = (SdkActivity) context;
        }
        if (controller != null) {
            if (msg.isSuccess()) {
                // Success is passed on as code "000000" with no message; failure passes the
                // message's own code, turned into a string, and its text.
                controller.deal(new Result2("000000", null, activity));
            } else {
                controller.deal(new Result2(""+msg.code, msg.message, activity));
            }
        }

        // The page gets reply code 0 in every case, even when no controller is registered.
        handler2.setRep(createReply(0, null));
    }
}
