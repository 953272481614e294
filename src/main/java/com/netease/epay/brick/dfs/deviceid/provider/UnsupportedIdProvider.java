/*
 * Fallback dispatcher that is never ready. setCallback reports a DfsException with "Unsupported"
 * to the callback synchronously, and ignores a null callback.
 */
package com.netease.epay.brick.dfs.deviceid.provider;

import app.callback5.CallbackDispatcher;
import app.callback5.ResultCallback;

import com.netease.epay.brick.dfs.deviceid.DfsException;

class UnsupportedIdProvider implements CallbackDispatcher {
    public UnsupportedIdProvider() {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void setCallback(ResultCallback callback) {
        if (callback == null) return;
        String msg = "Unsupported";
        callback.onError(new DfsException(msg));
    }
}
