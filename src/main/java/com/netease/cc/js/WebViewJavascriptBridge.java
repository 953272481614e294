/*
 * Two-way message bridge between native code and the page's JavaScript. The page calls
 * _handleMessageFromJs through the interface named "_WebViewJavascriptBridge". There, requests are
 * looked up by handler name in _messageHandlers and run on the UI thread, while replies to native
 * calls are matched to _responseCallbacks by id. Messages from native code to the page are built
 * as a JSON map, escaped, and loaded as a javascript: URL that calls
 * window.WebViewJavascriptBridge._handleMessageFromJava. Handlers come from @JsMethod methods
 * found by reflection, loadWebViewJavascriptBridgeJs must inject the page-side script before the
 * page can receive anything, and setDestroy(true) clears both maps and drops the view and
 * activity.
 */
package com.netease.cc.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.js.webview.WebViewUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.ui.common.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

// WebViewJavascriptBridge js调用Native
// native实体类中有@JavascriptInterface标注的函数，会被JS识别
@SuppressLint("SerializableLint")
public class WebViewJavascriptBridge implements java.io.Serializable {

    public Activity mContext;
    public WebView mWebView;
    /**
     * Maps a handler name to its handler; synchronized because the page calls in on the WebView's
     * JavaScript interface thread.
     */
    public Map<String, MessageHandler> _messageHandlers;
    /**
     * Pending native-to-page requests keyed by "java_cb_N"; each entry is removed when the page
     * answers.
     */
    public Map<String, ResponseCallback> _responseCallbacks;
    /**
     * Counter for callback ids; it is pre-incremented, so the first id is java_cb_1.
     */
    public long _uniqueId;
    private static final String TAG_JS_ERROR = "JS_ERROR";
    private static final long serialVersionUID = 2683661680130950970L;

    /**
     * Checked on the UI thread just before each script load, so messages posted before
     * setDestroy(true) are dropped.
     */
    private boolean isDestroy = false;

    public long shareCallBackKey = -1L;

    public interface MessageHandler {
        void handle(String param1String, WebViewJavascriptBridge.ResponseCallback callback);
    }

    public interface ResponseCallback {
        void onResponse(String param1String);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewJavascriptBridge(Activity context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
        this._messageHandlers = Collections.synchronizedMap(new HashMap<String, MessageHandler>());
        this._responseCallbacks = Collections.synchronizedMap(new HashMap<String, ResponseCallback>());
        this._uniqueId = 0L;

        WebSettings webSettings = this.mWebView.getSettings();
        // Compatibility mode lets an https page load some http subresources.
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webSettings.setJavaScriptEnabled(true);
        // Exposes this object to page script as window._WebViewJavascriptBridge; only its
        // @JavascriptInterface methods are callable from there.
        this.mWebView.addJavascriptInterface(this, "_WebViewJavascriptBridge");
    }

    /**
     * Reply handle given to each handler; answering sends the result back tagged with the page's
     * callbackId as responseId.
     */
    public class JsCallback implements ResponseCallback {
        private final String callbackId;
        public JsCallback(String callbackId) {
            this.callbackId = callbackId;
        }
        @Override
        public void onResponse(String result) {
            WebViewJavascriptBridge.this._callbackJs(this.callbackId, result);
        }
    }


    // 把java处理的结果回传给js对应的回调
    private void _callbackJs(String callbackId, String result) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("responseId", callbackId);
        try {
            // A result that parses as a JSON object is embedded as an object; anything else,
            // including null, is sent as the raw string.
            JSONObject obj = new JSONObject(result);
            map.put("responseData", obj);
        } catch (JSONException | NullPointerException e1) {
            Logger.warn(e1.getMessage());
            map.put("responseData", result);
        }
        _dispatchMessage(map, false);
    }

    // js直接调用java代码的核心函数
    // 这个函数是由Android给JS调用的
    // 各参数的含义是：
    // data 如果是js给Android传值，data是从js传过来的数据
    // responseId 如果是js向java回调，这个值不为null，说明js已经调用完成。此时需要删除该callback回调
    // responseData 如果是js向java回调，这个值保存回调的结果
    // callbackId 如果是js向java调用，这个值不为null，是js向java询问是否调用完毕的回调id
    // handlerName 触发功能函数的名字handlerName
    @JavascriptInterface
    public void _handleMessageFromJs(final String data, String responseId, String responseData, String callbackId, final String handlerName) {
        // 如果是java向js询问后的回调，就删除该函数
        if (responseId != null) {
            // remove makes each callback fire at most once; an unknown or repeated id is ignored.
            WebViewJavascriptBridge.ResponseCallback responseCallback = this._responseCallbacks.remove(responseId);
            if (responseCallback != null) {
                responseCallback.onResponse(responseData);
            }

        // 如果不是回调responsID，就是js在请求java的功能函数
        } else {
            try {
                JsCallback callback = new JsCallback(callbackId);
                MessageHandler handler = null;
                if (handlerName != null) {
                    handler = _messageHandlers.get(handlerName);
                }
                if (handler != null) {
                    final MessageHandler finalHandler = handler;
                    // The handler runs later on the UI thread, so this JavaScript call returns
                    // before the handler runs.
                    mContext.runOnUiThread(() -> finalHandler.handle(data, callback));
                    return;
                }
                // With no handler under that name, the page is told "not implement" through its
                // callback id.
                Logger.info("WebView", "WVJB Warning: No handler for " + handlerName);
                Logger.error(TAG_JS_ERROR, "handlername is not null but handler object not exists due to js invoke client api not implement:\ndata:%s\nresponseId:%s\nresponseData:%s\ncallbackId:%s\nhandlerName:%s", data, responseId, responseData, callbackId, handlerName);
                callback.onResponse(WebHelper.getErrorResult("not implement"));
            } catch (Exception exception) {
                // Exceptions here, such as from a mContext cleared by setDestroy, are only logged,
                // and the page gets no reply.
                Logger.info("WebView", "WebViewJavascriptBridge: WARNING: java handler threw. " + exception.getMessage());
            }
        }
    }

    public void callHandler(String handlerName, String data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, String data, ResponseCallback responseCallback) {
        _sendData(data, responseCallback, handlerName);
    }

    public void callResponse(String id, String obj2String) {
        // Example: callResponse("share", 1) sends {"method":"share","result":{"code":1}} to the
        // page's onCallBack handler; obj2String is spliced in unquoted, so it must already be
        // valid JSON.
        callHandler("onCallBack", StringUtils.format("{\"method\":\"%s\",\"result\":%s}", id, obj2String));
    }

    public void callResponse(String id, int code) {
        callResponse(id, StringUtils.format("{\"code\":%d}", code));
    }

    public boolean isDestroy() {
        return this.isDestroy;
    }

    // 将webviewjavascriptbridge.js的内容转化为string类型
    public static String convertStreamToString(InputStream is) {
        String result = "";
        try {
            // The \A delimiter matches only at the start of input, so the whole stream comes back
            // as one token; an empty stream gives "".
            Scanner s = (new Scanner(is, "UTF-8")).useDelimiter("\\A");
            result = s.hasNext() ? s.next() : "";
            s.close();
            is.close();
            return result;

        } catch (IOException e) {
            Logger.warn(e.getMessage());
            return result;
        }
    }

    // 将webviewjavascriptbridge.js的代码通过javascript的形式注入到页面中
    public void loadWebViewJavascriptBridgeJs(WebView webView) {
        if (this.mContext == null) {
            return;
        }
        // Runs the raw bridge script in the given view, which defines the
        // window.WebViewJavascriptBridge that _dispatchMessage calls; skipped once setDestroy has
        // cleared mContext.
        String str = convertStreamToString(this.mContext.getResources().openRawResource(R.raw.webviewjavascriptbridge));
        WebViewUtils.loadUrlWithoutHeaders(webView, "javascript:" + str);
    }

    // 下面两个函数主要的功能是给js发送消息
    // 实际上都调用了_sendData
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        _sendData(data, responseCallback, null);
    }

    // 发送消息给JS，有回调时生成唯一的callbackId
    private void _sendData(String data, WebViewJavascriptBridge.ResponseCallback responseCallback, String handlerName) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", data);
        if (responseCallback != null) {
            // An id is created only when a reply is expected; fire-and-forget messages carry no
            // callbackId.
            String callbackId = "java_cb_" + (++this._uniqueId);
            this._responseCallbacks.put(callbackId, responseCallback);
            map.put("callbackId", callbackId);
        }
        if (handlerName != null) {
            map.put("handlerName", handlerName);
        }
        _dispatchMessage(map, true);
    }

    private void _dispatchMessage(final Map<String, Object> message, boolean needJson) {
        // 把message转成要传递的json字符串
        JSONObject object = new JSONObject(message);
        String messageJSON = object.toString();

        Logger.info("WebView", "sending:" + messageJSON);
        // The && chain makes the script do nothing until the page-side bridge exists, and the
        // payload is escaped to sit inside single quotes.
        final String script = String.format("javascript:window.WebViewJavascriptBridge && window.WebViewJavascriptBridge._handleMessageFromJava && window.WebViewJavascriptBridge._handleMessageFromJava('%s');", new Object[]{doubleEscapeString(messageJSON)});

        // 利用loadUrl实现js，Android通讯
        if (mContext != null) {
            // Nothing is sent while the activity is finishing or after setDestroy has cleared it.
            if (!mContext.isFinishing()) {
                try {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checks the view and the destroy flag again when the posted runnable
                            // actually runs, since the bridge can be destroyed in between.
                            if (StringUtils.isNotEmpty(script) && mWebView != null && !WebViewJavascriptBridge.this.isDestroy) {
                                WebViewUtils.loadUrlWithoutHeaders(mWebView, script);
                            }
                        }
                    });
                } catch (Exception exception) {
                    Logger.warn(exception.getMessage());
                }
            }
        }
    }

    private String doubleEscapeString(String javascript) {
        String result = javascript;
        // Backslashes are doubled first, so the escapes added next are not escaped a second time.
        // Example: {"a":"it's 5%"} becomes {\"a\":\"it\'s 5%25\"}.
        result = result.replace("\\", "\\\\");
        result = result.replace("\"", "\\\"");
        result = result.replace("'", "\\'");
        result = result.replace("\n", "\\n");
        result = result.replace("\r", "\\r");
        result = result.replace("\f", "\\f");
        // Percent signs are encoded so that loading the javascript: URL does not read them as URL
        // escapes.
        result = result.replace("%", "%25");
        return result;
    }

    /**
     * A later handler with the same name replaces the earlier one.
     */
    private void registerHandler(String handlerName, MessageHandler handler) {
        this._messageHandlers.put(handlerName, handler);
    }

    /**
     * Passing true drops the handlers, the pending callbacks, the view and the activity, so
     * passing false later does not bring them back.
     */
    public void setDestroy(boolean destroy) {
        this.isDestroy = destroy;
        if (this.isDestroy) {
            if (this._messageHandlers != null) {
                this._messageHandlers.clear();
            }
            if (this._responseCallbacks != null) {
                this._responseCallbacks.clear();
            }
            this.mWebView = null;
            this.mContext = null;
        }
    }

    // 注册target中带@JsMethod注解的方法
    public void registerHandler(Serializable target) {
        try {
            // getMethods lists public methods, inherited ones included, so an override in a
            // subclass replaces its parent's entry and needs its own @JsMethod.
            Method[] methods = target.getClass().getMethods();
            for (int i = 0; methods != null && i < methods.length; i++) {
                // 遍历所有方法，注册带有@JsMethod注解的方法
                final Method method = methods[i];
                if (method != null) {
                    // 读取方法的注解
                    if (method.getAnnotation(JsMethod.class) != null) {
                        method.setAccessible(true);
                        registerHandler(method.getName(), (body, callback) -> {
                            try {
                                Logger.debug("WebView", String.format("handle JsMethod: %s(%s)", method.getName(), body));
                                // Each handler invokes the method with exactly (body, callback),
                                // so annotated methods must take a String and a ResponseCallback;
                                // any other signature or a thrown exception yields a "handle
                                // error" reply.
                                method.invoke(target, body, callback);
                            } catch (Exception e) {
                                Logger.error("WebView", String.format("handle JsMethod: %s", method.getName()), e);
                                callback.onResponse(WebHelper.getErrorResult("handle error"));
                            }

                        });
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("WebView", "register JsMethod", e);
        }
    }
}
