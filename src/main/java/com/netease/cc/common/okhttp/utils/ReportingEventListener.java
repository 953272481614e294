/*
 * Measures each OkHttp call while the http_record config value is 1 and passes one RecordForm per
 * call to HttpReportManager.saveRecord. FACTORY creates a fresh listener per call, so the fields
 * hold a single call's state. The event callbacks fill in the start time, the URL without its
 * query, header and body byte counts, and success. callEnd or callFailed then reports the record.
 */
package com.netease.cc.common.okhttp.utils;

import android.os.SystemClock;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class ReportingEventListener extends EventListener {

    public static final CallEventListenerFactory FACTORY = new CallEventListenerFactory();

    public static final String TAG = "OkHttpEventListener";

    private String requestUrl;

    /**
     * Wall-clock time at callStart, stored as the record's t1.
     */
    private long callStartTime;
    private long callEndTime; // 请求结束时间，由开始时间加上耗时推算
    private long callStartElapsed; // 请求开始时间，参考 SystemClock.elapsedRealtime()
    private long callEndElapsed; // 请求结束时间，参考 SystemClock.elapsedRealtime()
    private long requestHeaderBytes;
    private long requestBodyBytes;
    private long responseHeaderBytes;
    private long responseBodyBytes;
    private boolean callSuccess;

    /**
     * Read once when the listener is created, so a config change affects only calls created
     * afterwards.
     */
    private final boolean reportingEnabled = OnlineAppConfig.getIntValue("http_record", 0) == 1;

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        if (reportingEnabled) {
            callStartTime = System.currentTimeMillis();
            callStartElapsed = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        if (reportingEnabled) {
            callEndElapsed = SystemClock.elapsedRealtime();
            // The end time is the wall-clock start plus the monotonic elapsed span, e.g. start
            // 1,000,000 with elapsed 5,000 to 5,300 gives 1,000,300, so a clock change mid-call
            // does not skew it.
            callEndTime = callStartTime + (callEndElapsed - callStartElapsed);
            // callSuccess stays false unless response headers arrived with a 2xx code.
            reportRecord(callSuccess);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        if (reportingEnabled) {
            callEndElapsed = SystemClock.elapsedRealtime();
            callEndTime = callStartTime + (callEndElapsed - callStartElapsed);
            // If the call failed before response headers arrived, the URL comes from the request,
            // with the query cut off the same way.
            if (requestUrl == null) {
                requestUrl = call.request().url().url().toString();
                int length = requestUrl.indexOf("?");
                if (length > 0) {
                    requestUrl = requestUrl.substring(0, length);
                }
            }
            reportRecord(false);
            Logger.warn(TAG, ioe.getMessage());
        }
    }


    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        if (reportingEnabled) {
            requestHeaderBytes = request.headers().byteCount();
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        if (reportingEnabled) {
            requestBodyBytes = byteCount;
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        if (reportingEnabled) {
            HttpUrl url = response.request().url();
            requestUrl = url.url().toString();
            int length = requestUrl.indexOf("?");
            if (length > 0) {
                requestUrl = requestUrl.substring(0, length);
            }
            responseHeaderBytes = response.headers().byteCount();
            callSuccess = response.isSuccessful();
        }
    }


    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        if (reportingEnabled) {
            responseBodyBytes = byteCount;
        }
    }

    private void reportRecord(boolean res) {
        HttpReportManager.RecordForm form = HttpReportManager.obtainForm(requestUrl, callStartTime, callEndTime, requestHeaderBytes, requestBodyBytes, responseHeaderBytes, responseBodyBytes, res);
        Logger.debug(TAG, form.toString());
        HttpReportManager.saveRecord(form);
    }

    public static class CallEventListenerFactory implements Factory {

        @Override
        public EventListener create(Call call) {
            return new ReportingEventListener();
        }
    }

}
