/*
 * Handles a pay-result message from a web page by closing the hosting activity and replying with
 * code 0. parseMsg wraps the incoming JSON in a PayResultBaseMsg.
 */
package pay.hybrid;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.PayResultBaseMsg;

import org.json.JSONObject;

import app.hybrid.FinanceHandler2;

public class PayFinishHandler extends FinanceHandler<PayResultBaseMsg> {

    @Override
    public PayResultBaseMsg parseMsg(JSONObject jsonObject) {
        return new PayResultBaseMsg(jsonObject);
    }

    @Override
    public void handle(WebView webView, Context context, PayResultBaseMsg msg, FinanceHandler2 handler) {
        // The context must be a FragmentActivity or null; any other type fails this cast before
        // the null check runs.
        Activity activity = (FragmentActivity) context;
        if (activity != null) {
            activity.finish();
        }
        if (handler != null) {
            // Code 0 with a null payload is set as the reply, but only when a handler is given.
            handler.setRep(createReply(0, null));
        }
    }
}
