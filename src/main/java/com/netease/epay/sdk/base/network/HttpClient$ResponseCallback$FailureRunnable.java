/*
 * Runs on the main thread once a request has failed for good. It ends the API timing, tells the
 * handler a response arrived and builds an EpayResponse from the chosen error code and message. It
 * then logs the exception and, when a custom executor is set, hands that response and both request
 * ids to the executor's error handler. With no custom executor, only the timing, the handler
 * notice and the log happen.
 */
package com.netease.epay.sdk.base.network;

import okhttp3.Call;
import com.netease.epay.sdk.base.util.Logger;

import epay.speed.EpaySpeedMonitor;
import epay.net.EpayResponse;

import java.io.IOException;

class HttpClient$ResponseCallback$FailureRunnable implements Runnable {
    public final String errorCode;
    public final String errorMessage;
    public final IOException exception;
    public final HttpClient$ResponseCallback callback;
    public final Call call;

    public HttpClient$ResponseCallback$FailureRunnable(HttpClient$ResponseCallback callback, String errorCode, String errorMessage, IOException exception, Call call) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.exception = exception;
        this.call = call;
    }

    @Override
    public void run() {
        // 记录API结束时刻
        EpaySpeedMonitor.getInstance().onApiEnd(callback.request.path);

        callback.handler.onResponseArrived();
        EpayResponse jsonResponse = new EpayResponse(errorCode, errorMessage);

        Logger.error("HttpClient onFailure", exception);

        if (HttpClient.getCustomClient() != null) {
            // The client request id is stored in responseBody and the server id in requestId. The
            // error handler receives null in place of request params.
            jsonResponse.responseBody = HttpClient$ResponseCallback.getClientRequestId(callback);
            jsonResponse.requestId = HttpClient$ResponseCallback.getServerRequestId(callback);
            HttpClient.getCustomClient().handleError(callback.activity, jsonResponse, call.request(), null, callback.handler, exception);
        }
    }
}
