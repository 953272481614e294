/*
 * Carries one play-URL request's parameters and retry count from requestPlayUrl to the HTTP
 * response. It then posts a ResponseRunnable to the stored Handler, so the response is handled on
 * that Handler's thread.
 */
package com.netease.cc.ccplayerwrapper.task;

import android.os.Handler;

import player.quickplay.QuickPlayCallback;
import player.request.PlayRequest;
import player.util.PlayerLog;

import tv.danmaku.ijk.media.player.HttpCallback;

class VideoUrlCallback implements HttpCallback {
   public final VideoPlayUrlTask2 task;
   public final Handler handler;
   public final PlayRequest request;
   public final QuickPlayCallback callback;
   /**
    * Retries left; ResponseRunnable passes retryCount - 1 when it resends.
    */
   public final int retryCount;
   public final String vbrmode;
   public final int vbr;
   public final String vbrName;
   public final int vbrSel;

   public VideoUrlCallback(VideoPlayUrlTask2 task, Handler handler, PlayRequest request, QuickPlayCallback callback, int retryCount, String vbrmode, int vbr, String vbrName, int vbrSel) {
      this.task = task;
      this.handler = handler;
      this.request = request;
      this.callback = callback;
      this.retryCount = retryCount;
      this.vbrmode = vbrmode;
      this.vbr = vbr;
      this.vbrName = vbrName;
      this.vbrSel = vbrSel;
   }

   @Override
   public void callback(int code, String res) {
      // If posting throws, the error is logged and the QuickPlayCallback is not told about this
      // response.
      try {
         this.handler.post(new ResponseRunnable(this, code, res));
      } catch (Throwable e) {
         PlayerLog.logToFileTagged("VideoPlayUrlTask", e.toString());
      }

   }
}
