/*
 * OkHttp callback that turns a finished call into an EpayResponse on the network thread, then
 * posts a runnable to the main thread for delivery. onFailure maps the exception to an error code,
 * may resend the same request after a short pause, and otherwise posts a failure runnable.
 * onResponse parses a 2xx body or builds an FC0003 error for other statuses, falling back to
 * onFailure when parsing throws. Both paths first record the request ids and let
 * HttpClient.tryHandleFailure stop delivery.
 */
package com.netease.epay.sdk.base.network;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.util4.ErrorReporter;
import app.util4.MainThreadCallbacks;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import com.netease.epay.sdk.base.util.Logger;

import epay.net.EpayRequest;
import epay.net.EpayResponse;
import epay.net.ResponseHandler;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 响应解析类
 */
class HttpClient$ResponseCallback implements Callback {
    /**
     * Taken from the outgoing X-EpayReqestId header and kept once set, so when onResponse falls
     * through to onFailure for the same call, the first value stays.
     */
    private String clientRequestId;
    private String serverRequestId;
    public final EpayRequest request;
    public final FragmentActivity activity;
    public final ResponseHandler handler;
    /**
     * One of HttpClient's MODE_ constants, passed unchanged to a retry and to tryHandleFailure.
     */
    public final int mode;

    public HttpClient$ResponseCallback(EpayRequest request, FragmentActivity activity, ResponseHandler handler, int mode) {
        this.request = request;
        this.activity = activity;
        this.handler = handler;
        this.mode = mode;
    }

    /**
     * 此方法执行在非UI线程，onResponse安全
     */
    @Override
    public void onFailure(Call call, IOException exception) {
        captureClientRequestId(call);
        // 网络API事件
        // 请求失败
        String errorCode;
        String errorMessage;
        // Only a message starting with "FC0004", the prefix gsonConvert puts on parse failures,
        // counts as bad server data. A null exception, a null message or any other I/O error
        // becomes FC0002.
        if (exception == null || exception.getMessage() == null || !exception.getMessage().startsWith("FC0004")) {
            errorCode = "FC0002";
            errorMessage = "网络异常，请稍后再试";
        } else {
            // 服务器返回了非json格式的数据
            errorCode = "FC0004";
            errorMessage = "服务器返回数据有误";
        }

        Logger.info("HttpClient", "onFailure: %s", errorCode);

        // Of the two codes set above, only FC0004 passes this test. Example: after a parse failure
        // with retries left, the counter rises, the thread sleeps 300 ms, the same EpayRequest is
        // sent as a new call, and this callback delivers nothing.
        if (("FC0004".equals(errorCode) || "000001".equals(errorCode)) && request.canRetry()) {
            Logger.debug("onFailure:retry http request");
            request.incrementRetry();
            try {
                // The pause blocks the OkHttp callback thread. If interrupted, the flag is
                // restored and the retry still goes ahead.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                ErrorReporter.report(e, "EP0149");
                Thread.currentThread().interrupt();
            }
            HttpClient.sendRequest(request, activity, handler, mode);
            return;
        }

        // Also updates the loading indicator for the mode; a true result means nothing is posted.
        if (HttpClient.tryHandleFailure(activity, handler, mode)) {
            return;
        }

        // The id is copied before posting, so the handler already has it when the main-thread
        // runnable runs.
        if (handler instanceof HttpCallback2) {
            ((HttpCallback2) handler).clientRequestId = clientRequestId;
        }

        MainThreadCallbacks.postToMainThread(null, new HttpClient$ResponseCallback$FailureRunnable(this, errorCode, errorMessage, exception, call));
    }

    /**
     * 此方法执行在非UI线程，onResponse安全
     */
    @Override
    public void onResponse(Call call, Response response) {
        captureClientRequestId(call);
        captureServerRequestId(response);

        // 网络API事件
        EpayResponse jsonResponse = null;
        HttpException e = null;
        JSONObject requestBody = null;
        if (response != null) {
            if (response.isSuccessful()) {
                try {
                    jsonResponse = HttpClient.gsonConvert(request.path, response, handler);
                } catch (IOException exception) {
                    ErrorReporter.report(exception, "EP0148_P");
                    // gsonConvert wraps parse errors with the FC0004 prefix, so passing the
                    // exception on lets it take the retry path.
                    onFailure(call, exception);
                    return;
                }
            } else {
                // Example: a 502 status gives code FC0003, a message ending in 502, and an
                // HttpException naming both ids. The body is closed unread.
                jsonResponse = new EpayResponse("FC0003", "网络异常，请稍后再试：" + response.code());
                e = new HttpException("httpErrorCode_" + response.code() + " serverRequestId_" + serverRequestId + " clientRequestId_" + clientRequestId);
                Logger.info("HttpClient", "Response Error url=%s, %s", request.path,
                        Log.getStackTraceString(e));
                response.close();
            }

            // doRequest attached the EpayRequest as the OkHttp tag, which is how its params come
            // back here for the handler.
            if (response.request() != null && response.request().tag() instanceof EpayRequest) {
                requestBody = ((EpayRequest) response.request().tag()).params;
            }
        } else {
            jsonResponse = new EpayResponse("FC0003", "网络异常，请稍后再试");

            e = new HttpException("okhttp3.Response is null");
            Logger.info("HttpClient", "Response Error url:%s, %s", request.path,
                    Log.getStackTraceString(e));
        }

        if (HttpClient.tryHandleFailure(activity, handler, mode)) {
            return;
        }

        if (handler instanceof HttpCallback2) {
            ((HttpCallback2) handler).clientRequestId = clientRequestId;
        }

        MainThreadCallbacks.postToMainThread(null, new HttpClient$ResponseCallback$ResponseRunnable(this, jsonResponse, e, call, requestBody));
    }

    private void captureClientRequestId(Call call) {
        if (clientRequestId == null && call != null && call.request() != null) {
            clientRequestId = call.request().header("X-EpayReqestId");
        }
    }

    /**
     * Read from the header named by REQUEST_ID_HEADER and overwritten on every response, unlike
     * the client id.
     */
    private void captureServerRequestId(Response response) {
        if (response != null) {
            Headers headers = response.headers();
            if (headers != null) {
                serverRequestId = headers.get(HttpClient.REQUEST_ID_HEADER);
            }
        }
    }

    public static String getServerRequestId(HttpClient$ResponseCallback clientResponseBody) {
        return clientResponseBody.serverRequestId;
    }

    public static String getClientRequestId(HttpClient$ResponseCallback clientResponseBody) {
        return clientResponseBody.clientRequestId;
    }

}
