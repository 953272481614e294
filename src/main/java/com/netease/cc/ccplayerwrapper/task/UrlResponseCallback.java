/*
 * Receives the raw HTTP status and body from PlayerHelper.httpGet. It reposts them to the task's
 * Handler as a ResponsePoster, so checking, parsing and retrying run on that handler's thread.
 */
package com.netease.cc.ccplayerwrapper.task;

import android.os.Handler;

import player.util.PlayerLog;
import player.request.PlayRequest;
import player.quickplay.QuickPlayCallback;
import tv.danmaku.ijk.media.player.HttpCallback;

class UrlResponseCallback implements HttpCallback {
    final VideoPlayUrlTask  task;
    final Handler           handler;
    final PlayRequest       request;
    final QuickPlayCallback callback;

    public UrlResponseCallback(VideoPlayUrlTask task, Handler handler,
                               PlayRequest request, QuickPlayCallback callback) {
        this.task = task;
        this.handler = handler;
        this.request = request;
        this.callback = callback;

    }
    @Override
    public void callback(final int httpStatusCode, final String respondStr) {
        // If posting throws, the throwable is only logged; the response is lost and no retry is
        // scheduled.
        try {
            handler.post(new ResponsePoster(UrlResponseCallback.this, httpStatusCode, respondStr));
        } catch (Throwable e) {
            PlayerLog.logToFileTagged("VideoPlayUrlTask", e.toString());
        }
    }
}
