/*
 * Runnable that reports a failed download request to the callback's listener. It passes only the
 * IOException's message to onFailure, and FileDownloadCallback hands it to runOnLooper.
 */
package com.netease.epay.sdk.base.network;

import java.io.IOException;

class ErrorNotifier implements Runnable {

    public final FileDownloadCallback callback;
    public final IOException exception;

    public ErrorNotifier(FileDownloadCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.listener.onFailure(exception.getMessage());
    }
}
