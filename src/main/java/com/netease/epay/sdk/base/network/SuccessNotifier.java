/*
 * Runnable that tells the callback's listener a download finished, handing it the destination file
 * stored on the callback.
 */
package com.netease.epay.sdk.base.network;

class SuccessNotifier implements Runnable {

    public final FileDownloadCallback callback;

    public SuccessNotifier(FileDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onSuccess(callback.file);
    }
}
