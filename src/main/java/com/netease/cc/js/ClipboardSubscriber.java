/*
 * Ends the clipboard stream by answering the page through the ClipboardCallback it holds. On data
 * it sends a success result built by that callback's roomHelper; on failure it sends an error
 * result.
 */
package com.netease.cc.js;

import com.netease.cc.common.log.Logger;

import org.json.JSONObject;

import io.reactivex.observers.DisposableObserver;

class ClipboardSubscriber extends DisposableObserver<JSONObject> {
    private final ClipboardCallback clipboardCallback;

    public ClipboardSubscriber(ClipboardCallback clipboardCallback) {
        this.clipboardCallback = clipboardCallback;
    }

    @Override
    public void onNext(JSONObject result) {
        clipboardCallback.responseCallback.onResponse(clipboardCallback.roomHelper.createSuccessResult(result));
    }

    @Override
    public void onError(Throwable e) {
        // The error reply uses e.toString(), so the page gets the exception class name as well as
        // its message.
        Logger.warn("WebHelper", "webViewLog error : " + e.getMessage());
        clipboardCallback.responseCallback.onResponse(WebHelper.getErrorResult(e.toString()));
    }

    @Override
    public void onComplete() {
    }
}
