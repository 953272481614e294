/*
 * Posts report bodies as JSON to one upload URL through a single shared OkHttpClient. The client
 * and the URL are both fixed when the class is initialized. upload can send synchronously and
 * report success from the HTTP status, or enqueue the call with a callback that ignores the
 * outcome. When the stored package name starts with EpayConstants.PACKAGE_NAME, the body is only
 * logged and nothing is sent.
 */
package com.netease.epay.sdk.datac.soldier;

import app.datacollect.EpayConstants;
import okhttp3.MediaType;
import app.epay.util.EpayLog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.netease.epay.sdk.base.okhttp.GzipRequestInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class SoldierUploader {
    private static String uploadUrl = "https://report.example/sentry/passive";
    private static OkHttpClient httpClient;
    private static final Callback noopCallback;

    static {
        // Built once during class initialization. It does not retry on connection failure, gzips
        // requests through an interceptor, and has a 10-second connect timeout.
        if (null == SoldierUploader.httpClient) {
            synchronized (SoldierUploader.class) {
                if (null == SoldierUploader.httpClient) {
                    SoldierUploader.httpClient = new OkHttpClient.Builder()
                            .retryOnConnectionFailure(false)
                            .addInterceptor(new GzipRequestInterceptor())
                            .connectTimeout(Long.valueOf(10).longValue(), TimeUnit.SECONDS)
                            .build();
                }
            }
        }

        // cacheFile holds the URL set by SoldierManager.setServerUrl. Only a value starting with
        // "http" replaces the default, and it is read only this once.
        if (null != EpayConstants.cacheFile) {
            if (EpayConstants.cacheFile.startsWith("http")) {
                SoldierUploader.uploadUrl = EpayConstants.cacheFile;
            }
        }

        // Used for asynchronous sends, where both failure and response are discarded.
        noopCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {

            }
        };
    }

    public static OkHttpClient getHttpClient() {
        return SoldierUploader.httpClient;
    }

    /**
     * Returns true for the log-only path and for asynchronous sends, whatever happens to the
     * request. A synchronous send returns true only for a 2xx response, and false for any other
     * status or an IOException.
     */
    public static boolean upload(final String body, boolean sync){
        // cacheDir holds the package name stored by SoldierManager.init.
        if (EpayConstants.cacheDir != null && EpayConstants.cacheDir.startsWith(EpayConstants.PACKAGE_NAME)) {
            EpayLog.error("Soldier upload:"+body);
            return true;
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Request request = new Request.Builder()
                .url(uploadUrl)
                .post(requestBody)
                .build();

        final Call call = SoldierUploader.httpClient.newCall(request);
        if (!sync) {
            call.enqueue(noopCallback);
            return true;
        } else {
            try {
                Response response = call.execute();
                if(null != response && response.isSuccessful()){
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return false;
        }
    }
}
