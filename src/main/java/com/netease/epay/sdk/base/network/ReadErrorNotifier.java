/*
 * Runnable that reports an error raised while handling a download response, such as a bad HTTP
 * status or a write failure, by passing the exception message to the listener's onFailure.
 */
package com.netease.epay.sdk.base.network;

import java.io.IOException;

class ReadErrorNotifier implements Runnable {

    public final FileDownloadCallback callback;
    public final IOException exception;

    public ReadErrorNotifier(FileDownloadCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.listener.onFailure(exception.getMessage());
    }
}
