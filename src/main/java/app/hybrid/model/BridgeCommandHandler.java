/*
 * Adapts the bridge's JavaScript-call entry point so that subclasses receive only the nested "msg"
 * object. handleJsCall unwraps that object through getMsg and passes everything else on unchanged
 * to handleCommand.
 */
package app.hybrid.model;

import android.webkit.WebView;

import org.json.JSONObject;

import app.hybrid.FinanceHandler2;
import app.hybrid.WebBridgeHandler;

/**
 * 方便子类传入处理后的msg
 */
public abstract class BridgeCommandHandler implements WebBridgeHandler {

    @Override
    final public void handleJsCall(WebView webView, String command, JSONObject jsonObject, FinanceHandler2 handler) {
        handleCommand(webView, command, getMsg(jsonObject), handler);
    }

    public abstract void handleCommand(WebView webView, String callbackId, JSONObject msg, FinanceHandler2 handler);

    /**
     * Returns null when there is no "msg" key or its value is not a JSON object, so handleCommand
     * can be called with a null msg.
     */
    public JSONObject getMsg(JSONObject jsonObject) {
        return jsonObject.optJSONObject(WebCommands.MSG);
    }
}
