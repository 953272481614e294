/*
 * Answers a web page's request to pay through a bank app. The JSON message is parsed into
 * AvailableBankIdMsg, then the handler checks for a bank id and device support. It loads a pay
 * scheme through PaySchemaLoader and starts CCBPayResultActivity with that scheme. Every outcome
 * goes back to the page through handler.setRep as a numeric code with the page URL.
 */
package app.pay;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.train.IReceiver;

import app.hybrid.FinanceHandler2;
import app.util4.ErrorReporter;
import epay.net.EpayResponse;
import pay.home.ActivityBlacklistBinding;
import pay.home.StringReceiver;

import org.json.JSONObject;

public class CcbPayHandler extends FinanceHandler<AvailableBankIdMsg> {
    @Override
    public AvailableBankIdMsg parseMsg(JSONObject msg) {
        AvailableBankIdMsg availableBankIdMsg = new AvailableBankIdMsg(msg);
        return availableBankIdMsg;
    }

    @Override
    public void handle(WebView webView, final Context context, AvailableBankIdMsg msg, final FinanceHandler2 handler) {
        // The context is assumed to be a FragmentActivity; any other context makes this cast
        // throw.
        final FragmentActivity activity = (FragmentActivity) context;
        // A null message or an empty bank id answers with code 3 and stops before any loading
        // starts.
        if (msg == null || TextUtils.isEmpty(msg.availableAppBankId)) {
            handler.setRep(FinanceRep.create(3, pageUrl));
            return;
        }
        final String bankId = msg.availableAppBankId;
        // An unsupported device answers with code 7, the same code the loader failure path sends
        // below.
        if (!ActivityBlacklistBinding.isSupported(activity)) {
            handler.setRep(FinanceRep.create(7, pageUrl));
            return;
        }
        new PaySchemaLoader().loadPaySchema(activity, bankId, new StringReceiver() {
            @Override
            public void onResult(String result) {
                // The loaded scheme string goes to a result activity named by a fixed class name
                // in this app's package. Code 0 is sent only after that start is requested.
                ActivityBlacklistBinding.startResultActivity(activity, context.getPackageName(), "com.netease.epay.sdk.pay.ui.CCBPayResultActivity", "pay", result);
                handler.setRep(FinanceRep.create(0, pageUrl));
            }

            @Override
            public boolean handleOtherCase(EpayResponse response, IReceiver.OtherCase otherCase) {
                // Loader failures arrive here, including the failures PaySchemaLoader forwards
                // with null arguments. Returning true marks the case as handled.
                ErrorReporter.report("EP1912_P");
                handler.setRep(FinanceRep.create(7, pageUrl));
                return true;
            }
        });

    }

}
