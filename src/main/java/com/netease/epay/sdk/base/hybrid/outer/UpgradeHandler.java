/*
 * Serves the "upgrade" bridge action by starting the "card" service through ServiceLocator with
 * two fixed options. It then turns the ControllerResult into a FinanceRep and passes it to the
 * callback. OuterBridge reaches it through handle, and a WebView reaches it through handleCommand.
 */
package com.netease.epay.sdk.base.hybrid.outer;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.JsonUtils;

import app.hybrid.model.BridgeCommandHandler;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.hybrid.FinanceHandler2;
import app.jsbridge.JsBridgeHandler;

import org.json.JSONObject;

public class UpgradeHandler extends BridgeCommandHandler implements JsBridgeHandler {
    @Override
    public void handle(final Context context, final String action, JSONObject data, final FinanceHandler2 callback) {
        if (data == null) {
            data = new JSONObject();
        }
        // These puts change the caller's JSON object and replace any existing values for both
        // keys.
        JsonUtils.put(data, "isNeedActivity", false);
        JsonUtils.put(data, "type", 4);
        ServiceLocator.start("card", context, data, new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                FinanceRep rep;
                // On success, otherParams becomes the rep's result, which OuterCallbackAdapter
                // passes on as Options.data.
                if (result.success) {
                    rep = FinanceRep.create(0, action);
                    rep.result = result.otherParams;
                } else {
                    rep = FinanceRep.createFailure(result.code, result.msg, action);
                }
                callback.setRep(rep);
            }
        });
    }

    @Override
    public void handleCommand(WebView webView, String action, JSONObject data, FinanceHandler2 callback) {
        // Takes the context from the WebView, so a null webView throws before the request starts.
        this.handle(webView.getContext(), action, data, callback);
    }
}
