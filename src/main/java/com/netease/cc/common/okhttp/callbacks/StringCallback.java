/*
 * Reads the entire response body into one string; that string is the callback's parsed result.
 */
package com.netease.cc.common.okhttp.callbacks;

import okhttp3.Response;

/**
 * Hands on the body as text.
 */
public abstract class StringCallback extends OkHttpResponseCallback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Throwable {
        return response.body().string();
    }
}
