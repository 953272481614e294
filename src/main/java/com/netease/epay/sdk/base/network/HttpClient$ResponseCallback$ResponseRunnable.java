/*
 * Main-thread delivery for calls that produced an HTTP response or a missing one. It ends the API
 * timing and notifies the handler if there is one. It then gives the response and both request ids
 * to the custom executor: handleError when an HttpException was recorded for a non-2xx or null
 * response, otherwise execute. Nothing is delivered if no custom executor is set.
 */
package com.netease.epay.sdk.base.network;

import okhttp3.Call;

import epay.speed.EpaySpeedMonitor;
import epay.net.EpayResponse;

import org.json.JSONObject;

class HttpClient$ResponseCallback$ResponseRunnable implements Runnable {
    public final EpayResponse response;
    public final HttpException exception;
    public final HttpClient$ResponseCallback callback;
    public final Call call;
    public final JSONObject body;

    public HttpClient$ResponseCallback$ResponseRunnable(HttpClient$ResponseCallback callback, EpayResponse response, HttpException exception, Call call, JSONObject body) {
        this.callback = callback;
        this.response = response;
        this.exception = exception;
        this.call = call;
        this.body = body;
    }

    @Override
    public void run() {
        // 记录API结束时刻
        EpaySpeedMonitor.getInstance().onApiEnd(callback.request.path);
        // Unlike the failure runnable, this path tolerates a null handler.
        if (callback.handler != null) {
            callback.handler.onResponseArrived();
        }

        if (HttpClient.getCustomClient() != null) {
            // Same id placement as the failure path: client id in responseBody, server id in
            // requestId.
            response.responseBody = HttpClient$ResponseCallback.getClientRequestId(callback);
            response.requestId = HttpClient$ResponseCallback.getServerRequestId(callback);
            if (exception != null) {
                HttpClient.getCustomClient().handleError(callback.activity, response, call.request(), body, callback.handler, exception);
            } else {
                HttpClient.getCustomClient().execute(callback.activity, response, call.request(), body, callback.handler);
            }
        }
    }
}
