/*
 * Handles one HTTP response for a VideoPlayUrlTask on the handler's thread. Stale or out-of-state
 * responses are dropped. A 200 body is stored and searched for a playable URL, and a found URL is
 * reported through the QuickPlayCallback. Any other outcome posts a RetryPoster one second later,
 * so requests repeat until one succeeds or the checks below stop the loop.
 */
package com.netease.cc.ccplayerwrapper.task;

import com.netease.cc.ccplayerwrapper.Constants;

import player.util.PlayerLog;

class ResponsePoster implements Runnable {
    final UrlResponseCallback httpCallback;
    final int code;
    final String response;
    public ResponsePoster(UrlResponseCallback httpCallback, int code, String response) {
        this.httpCallback = httpCallback;
        this.code = code;
        this.response = response;
    }

    @Override
    public void run() {
        PlayerLog.debugTagged("VideoPlayUrlTask", "getVideoUrlResponse code:" + code + " res:" + response);

        // A request whose taskId has moved on no longer belongs to this task, so the response is
        // ignored and no retry follows.
        if (httpCallback.request.taskId != VideoPlayUrlTask.getTaskId(httpCallback.task)) {
            PlayerLog.logToFileTagged("VideoPlayUrlTask",
                    "for task not the same " + VideoPlayUrlTask.getTaskId(httpCallback.task) +" != "+ httpCallback.request.taskId);
            return;
        }

        // Only a request that is still preparing wants a URL; in any other state the response is
        // discarded.
        if (httpCallback.request.state != Constants.PLAY_STATE.PREPARING) {
            PlayerLog.logToFileTagged("VideoPlayUrlTask", "stat error " + httpCallback.request.state);
            return;
        }

        boolean suc = true;
        if (code == 200) {
            VideoPlayUrlTask.setJson(httpCallback.task, response);
            suc = VideoPlayUrlTask.tryExtractUrl(httpCallback.task, httpCallback.request.config.getMobileStream(),
                    httpCallback.request.config.getStreamName());
        } else {
            suc = false;
        }

        if (suc) {
            // The JSONObject argument is passed as null; the receiver gets the raw body as the
            // last argument.
            httpCallback.callback.onSuccess(VideoPlayUrlTask.getTaskId(httpCallback.task), code, null,
                    VideoPlayUrlTask.getPlayUrl(httpCallback.task), VideoPlayUrlTask.getJson(httpCallback.task));
        } else {
            // 对所有错误直接重试
            httpCallback.handler.postDelayed(new RetryPoster(ResponsePoster.this), 1000);
        }
    }
}
