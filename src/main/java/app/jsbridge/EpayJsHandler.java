package app.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.common.FinanceRep;

import app.hybrid.FinanceHandler2;
import app.hybrid.model.BridgeCommandHandler;
import app.hybrid.model.WebCommands;
import app.ui.common.StringUtils;

import org.json.JSONObject;

public class EpayJsHandler extends BridgeCommandHandler implements JsBridgeHandler {

    /**
     * Only this exact code counts as success. msg is read from its JSON text, as a biz link carries
     * it; when it is absent or not JSON, code stays null and the failure branch runs.
     */
    private static String successCode = "020000";

    @Override
    public void handle(Context context, String payParam, JSONObject jsonParam, FinanceHandler2 financeHandler) {
        JSONObject msg = StringUtils.toJsonObject(jsonParam.optString(WebCommands.MSG));
        String code = null, message = null;
        if (msg != null) {
            code = msg.optString("code");
            message = msg.optString("message");
        }
        if (successCode.equals(code)) {
            financeHandler.setRep(FinanceRep.createWithMessage(0, message, payParam));
        } else {
            // On failure the received code and message go back with the pay parameter; both are
            // null when msg is absent.
            financeHandler.setRep(FinanceRep.createWithErrorCode(code, message, payParam));
        }
    }

    @Override
    public void handleCommand(WebView webView, String action, JSONObject jsonParams, FinanceHandler2 v2) {
        // The action string is passed on as payParam.
        handle(webView.getContext(), action, jsonParams, v2);
    }


}
