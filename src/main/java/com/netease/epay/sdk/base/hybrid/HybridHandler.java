package com.netease.epay.sdk.base.hybrid;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.hybrid.FinanceHandler2;
import app.hybrid.WebBridgeHandler;
import app.hybrid.model.WebCommands;

/**
 * The H5 bridge of one page. The page calls the SDK with prompt(envelope): a JSON envelope that
 * names the command (run by the handler HybridRegistry holds for it), the JS function that gets
 * the reply ("callback", with the call's "callbackId") and the handler's "v" and "msg". Replies
 * made before the page has loaded wait until it has (onProgressChanged with progress 100).
 */
public class HybridHandler {

    private WebView webView;
    private boolean ready;
    private final List<String> pending = new ArrayList<>();

    /**
     * Handles a JS prompt; true when it was a bridge call (the prompt is answered at once and the
     * reply goes to the callback), false for a prompt that is no bridge call.
     */
    public boolean onJsPrompt(WebView view, String message, String defaultValue, JsPromptResult result) {
        if (TextUtils.isEmpty(message) || !message.trim().startsWith("{")) {
            return false;
        }
        JSONObject envelope;
        try {
            envelope = new JSONObject(message);
        } catch (JSONException e) {
            return false;
        }
        String command = envelope.optString(WebCommands.COMMAND);
        if (TextUtils.isEmpty(command)) {
            return false;
        }
        webView = view;
        if (result != null) {
            result.confirm("");
        }
        Channel channel = new Channel(envelope.optString(WebCommands.CALLBACK, null),
                envelope.optString(WebCommands.CALLBACK_ID, null));
        WebBridgeHandler handler = HybridRegistry.createHandler(command);
        if (handler == null) {
            channel.setRep(FinanceRep.createWithMessage(1, "unsupported command " + command, view.getUrl()));
        } else {
            handler.handleJsCall(view, view.getUrl(), envelope, channel);
        }
        return true;
    }

    /** The page's load progress: at 100 it is ready and the waiting replies go out. */
    public void onProgressChanged(WebView view, int progress) {
        webView = view;
        ready = progress >= 100;
        if (ready) {
            List<String> scripts = new ArrayList<>(pending);
            pending.clear();
            for (String script : scripts) {
                view.evaluateJavascript(script, null);
            }
        }
    }

    private void send(String script) {
        if (ready && webView != null) {
            webView.evaluateJavascript(script, null);
        } else {
            pending.add(script);
        }
    }

    /** Hands a handler's reply to the page's callback function. */
    private class Channel implements FinanceHandler2 {
        private final String callback;
        private final String callbackId;
        private boolean enabled = true;

        Channel(String callback, String callbackId) {
            this.callback = callback;
            this.callbackId = callbackId;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void setEnabled(boolean isEnabled) {
            enabled = isEnabled;
        }

        @Override
        public void setRep(FinanceRep rep) {
            if (!enabled || rep == null || TextUtils.isEmpty(callback)) {
                return;
            }
            JSONObject reply = new JSONObject();
            JsonUtils.put(reply, WebCommands.CALLBACK_ID, callbackId);
            JsonUtils.put(reply, "retCode", rep.retCode);
            JsonUtils.put(reply, "retDesc", rep.retDesc);
            JsonUtils.put(reply, WebCommands.CONTEXT, rep.title);
            JsonUtils.put(reply, WebCommands.DATA, rep.data);
            send(callback + "(" + reply + ")");
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public FinanceHandler2 newInstance(String name) {
            return new Channel(name, callbackId);
        }
    }
}
