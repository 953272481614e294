/*
 * Requests a remote script asynchronously with a caller-supplied OkHttp client and passes its
 * body, or null, to the subclass's onInfoReady. The body is also left in the public responseBody
 * field.
 */
package com.netease.epay.sdk.datac;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public abstract class NsToolInfoFetcher {

    public String responseBody = null;

    private Callback callback = new Callback() {

        @Override
        public void onResponse(Call call, Response response) {
            try {
                if (response.isSuccessful()) {
                    responseBody = response.body().string();
                    System.out.println(responseBody);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                response.close();
            }
            // Whether the response succeeds, is non-2xx or fails while reading, and likewise in
            // onFailure, onInfoReady runs once per fetch on an OkHttp callback thread, with null
            // when no body was read.
            onInfoReady(responseBody);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            onInfoReady(responseBody);
        }
    };

    public final void fetchInfo(OkHttpClient httpClient) {
        String url = "https://tools.example/info.js";
        Request req = new Request.Builder().url(url).build();
        Call call = httpClient.newCall(req);
        call.enqueue(callback);
    }

    public abstract void onInfoReady (String info);

}
