/*
 * Base class for bridge handlers. handleJsCall unwraps the H5 call and parses the envelope, then
 * checks the protocol version. It then passes the typed payload from the subclass's parseMsg to
 * its handle method, or sends an error reply on the channel. The parsed request, raw msg text and
 * page URL are kept in instance fields. Subclasses and their asynchronous callbacks therefore read
 * whatever the latest call stored, and createReply needs a parsed request.
 */
package com.netease.epay.sdk.base.hybrid.common;

import android.content.Context;
import android.webkit.WebView;

import app.hybrid.FinanceHandler2;
import app.hybrid.WebBridgeHandler;
import app.hybrid.model.ResultHolder;
import app.util4.ErrorReporter;

import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

/**
 * 负责处理某一类协议的handler
 * <br/><br/>
 * 此处的收到请求、返回响应，均指h5与sdk的消息交互。
 */
public abstract class FinanceHandler<T extends BaseMsg> implements WebBridgeHandler {

    public static final int STATUS_SUCCESS = 0;

    public static final int STATUS_ERROR = 1;
    public static final int STATUS_PENDING = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Protocol {
    }

    // 本端支持的桥协议版本
    public int bridgeMode = 1;

    public ResultHolder<T> request;

    public String msgText;

    public String pageUrl;

    /**
     * Maps the envelope keys onto the holder: platformId to message, sign to callbackId, v to
     * code, and the msg object through parseMsg. If the JSON fails to parse, null is returned; if
     * parseMsg throws, the holder is still returned, without a payload.
     */
    private ResultHolder<T> parseRequest(String msg) {
        ResultHolder<T> result = null;
        try {
            JSONObject wrapper = new JSONObject(msg);
            result = new ResultHolder<>();
            result.message = wrapper.optString("platformId");
            result.callbackId = wrapper.optString("sign");
            result.code = wrapper.optInt("v");
            result.payload = parseMsg(wrapper.optJSONObject("msg"));
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0114");
        }

        return result;
    }

    @Override
    public final void handleJsCall(WebView webView, String url, JSONObject json, FinanceHandler2 channel) {

        // optString also returns an object value as its JSON text, so msgText keeps the raw msg
        // string.
        msgText = json.optString("msg");
        pageUrl = url;

        request = parseRequest(json.toString());

        if (request != null) {
            // The version check runs before the context check, so a request with a lower version
            // gets code 5 even when the WebView is gone.
            if (!checkVersion(bridgeMode, request.code)) {
                channel.setRep(FinanceRep.createWithMessage(5, null, pageUrl));
                return;
            }

            Context context = webView != null ? webView.getContext() : null;
            if (context != null) {
                handle(webView, context, request.payload, channel);
            } else {
                channel.setRep(FinanceRep.createWithMessage(7, "webView is lost", pageUrl));
            }
        } else {
            channel.setRep(FinanceRep.createWithMessage(3, "hybrid message is null", pageUrl));
        }
    }

    /**
     * Clears both the shared static dialog callback and the parsed request, so createReply must
     * not be called again until a new call has been handled.
     */
    public void reset() {
        TwoButtonMessageFragment.callback = null;
        request = null;
    }

    /**
     * 构造返回数据。
     *
     * @param code 返回码.
     * @param data 提供给到 h5的业务数据.
     */
    public FinanceRep createReply(int code, JSONObject data) {
        String title = null;
        // request must be non-null here, so this only works after handleJsCall has parsed a
        // request; a null payload leaves the title null.
        if (request.payload != null) title = request.payload.context;
        return new FinanceRep(code, null, pageUrl, title, data);
    }

    /**
     * 将JSONObject的内容转化为msg实体，通常由handler覆盖
     */
    public abstract T parseMsg(JSONObject json);

    /**
     * 处理请求的业务逻辑 通常由handler覆盖
     */
    public abstract void handle(WebView webView, Context context, T msg, FinanceHandler2 channel);

    /**
     * @return 协议版本与h5要求是否一致
     */
    public boolean checkVersion(int provideVersion, int requestVersion) {
        boolean result;
        switch (provideVersion) {
            case 1:
                // With bridgeMode 1, a request with v = 2 or more passes; v = 1, or a missing v
                // read as 0, fails, and handleJsCall then replies with code 5.
                result = requestVersion >= 2;
                break;
            default:
                result = false;
        }
        return result;
    }

}
