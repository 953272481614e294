package com.netease.cc.common.okhttp.requests;

import android.net.Uri;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request as the builders in app.net.request describe it. Subclasses give the method and
 * body; build() wraps the request in a RequestCall that runs it.
 */
public abstract class OkHttpRequest {

    protected final String url;
    protected final Object tag;
    protected final Map<String, String> params;
    protected final Map<String, String> headers;
    protected final int retryCount;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                            int retryCount) {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null");
        }
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.retryCount = retryCount;
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(Request.Builder builder, RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * The address with params added as query parameters; GetRequestBuilder has added them to the
     * url already, so GET requests keep the url as it is.
     */
    protected String urlWithParams() {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public Request generateRequest() {
        Request.Builder builder = new Request.Builder().tag(tag);
        if (headers != null && !headers.isEmpty()) {
            Headers.Builder headerBuilder = new Headers.Builder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    headerBuilder.add(entry.getKey(), entry.getValue());
                }
            }
            builder.headers(headerBuilder.build());
        }
        return buildRequest(builder, buildRequestBody());
    }
}
