package com.netease.epay.sdk.datac.soldier;

import app.datacollect.EpayConstants;
import http.MediaTypeParser;
import app.epay.util.EpayLog;

import com.netease.epay.okhttp3.Call;
import com.netease.epay.okhttp3.Callback;
import com.netease.epay.okhttp3.OkHttpClient;
import com.netease.epay.okhttp3.Request;
import com.netease.epay.okhttp3.RequestBody;
import com.netease.epay.okhttp3.Response;
import com.netease.epay.sdk.base.okhttp.GzipRequestInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class SoldierUploader {
    private static String uploadUrl = "https://report.example/sentry/passive";
    private static OkHttpClient httpClient;
    private static final Callback noopCallback;

    static {
        if (null == SoldierUploader.httpClient) {
            synchronized (SoldierUploader.class) {
                if (null == SoldierUploader.httpClient) {
                    SoldierUploader.httpClient = new OkHttpClient.Builder()
                            .z(false)
                            .a(new GzipRequestInterceptor())
                            .g(Long.valueOf(10).longValue(), TimeUnit.SECONDS)
                            .build();
                }
            }
        }

        if (null != EpayConstants.cacheFile) {
            if (EpayConstants.cacheFile.startsWith("http")) {
                SoldierUploader.uploadUrl = EpayConstants.cacheFile;
            }
        }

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

    public static boolean upload(final String body, boolean sync){
        if (EpayConstants.cacheDir != null && EpayConstants.cacheDir.startsWith(EpayConstants.PACKAGE_NAME)) {
            EpayLog.error("Soldier upload:"+body);
            return true;
        }

        RequestBody requestBody = RequestBody.create(MediaTypeParser.parse("application/json; charset=utf-8"), body);
        Request request = new Request.Builder()
                .q(uploadUrl)
                .l(requestBody)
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
