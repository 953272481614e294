package com.netease.cc.common.okhttp.callbacks;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * Parses the body as one JSON object; a body that is not an object ends in onError.
 */
public abstract class JsonResponseCallback extends OkHttpResponseCallback<JSONObject> {

    /** The last response parsed, so that onResponse can read its headers. */
    protected Response response;

    @Override
    public JSONObject parseNetworkResponse(Response response, int id) throws Throwable {
        this.response = response;
        return new JSONObject(response.body().string());
    }
}
