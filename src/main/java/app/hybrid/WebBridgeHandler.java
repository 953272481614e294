/*
 * Single-method contract taking the WebView, a callback id, JSON arguments and a FinanceHandler2.
 */
package app.hybrid;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * 处理来自JS的调用。
 */
public interface WebBridgeHandler {
    public void handleJsCall(WebView webView, String callbackId, JSONObject args, FinanceHandler2 handler);
}
