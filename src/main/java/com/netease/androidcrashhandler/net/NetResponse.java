/*
 * Holds what NetCenter builds for one request: the status code, the request that produced it, and
 * the response body stream when one was read. The two-argument constructor leaves the stream null,
 * as the HTTPS path does for a POST whose status is not 200.
 */
package com.netease.androidcrashhandler.net;

import java.io.InputStream;

public class NetResponse {
    public static final String TAG = "NetResponse";
    public int mStatusCode;
    public NetRequest mRequest;
    /**
     * NetCenter neither closes this stream nor disconnects the connection behind it.
     */
    public InputStream mInputStream;

    public NetResponse(int StatusCode, NetRequest request) {
        this.mStatusCode = StatusCode;
        this.mRequest = request;
    }

    public NetResponse(int StatusCode, NetRequest request, InputStream is) {
        this.mStatusCode = StatusCode;
        this.mRequest = request;
        this.mInputStream = is;
    }

    public InputStream getmInputStream() {
        return mInputStream;
    }

    public NetRequest getmRequest() {
        return mRequest;
    }

    public int getmStatusCode() {
        return mStatusCode;
    }

    public void setmInputStream(InputStream inputStream) {
        this.mInputStream = inputStream;
    }

    public void setmRequest(NetRequest request) {
        this.mRequest = request;
    }

    public void setmStatusCode(int statusCode) {
        this.mStatusCode = statusCode;
    }
}
