package com.netease.cc.common.okhttp.callbacks;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives the outcome of one request made through RequestCall. parseNetworkResponse runs on the
 * network thread; onBefore, onResponse, onError and onAfter run on the main thread. The int passed
 * along is the HTTP status code, or -1 when no response arrived.
 */
public abstract class OkHttpResponseCallback<T> {

    /**
     * Ignores both the result and any error.
     */
    public static final OkHttpResponseCallback<Object> CALLBACK_DEFAULT = new OkHttpResponseCallback<Object>() {
        @Override
        public Object parseNetworkResponse(Response response, int id) {
            return null;
        }

        @Override
        public void onError(Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
        }
    };

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * Download progress from 0 to 1 of total bytes; only file callbacks report it.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Only a 2xx status is parsed; any other status goes to onError.
     */
    public boolean validateResponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Throwable;

    public abstract void onError(Exception e, int id);

    public abstract void onResponse(T response, int id);
}
