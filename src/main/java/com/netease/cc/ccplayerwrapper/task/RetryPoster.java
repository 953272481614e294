/*
 * Delayed retry step that reissues the same HTTP request, using the original request, handler and
 * callback.
 */
package com.netease.cc.ccplayerwrapper.task;

class RetryPoster implements Runnable {
    final ResponsePoster responsePoster;

    public RetryPoster(ResponsePoster responsePoster) {
        this.responsePoster = responsePoster;
    }
    @Override
    public void run() {
        UrlResponseCallback c = responsePoster.httpCallback;
        c.task.requestUrl(c.request, c.handler, c.callback);
    }
}
