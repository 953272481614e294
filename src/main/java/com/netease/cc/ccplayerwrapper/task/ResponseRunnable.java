/*
 * Handles one play-URL HTTP response on the Handler's thread. It drops a response whose request id
 * differs from the task's current id. A 200 body is stored and parsed, and the result is reported
 * as success. Otherwise the request is resent through requestPlayUrl with one fewer retry, or the
 * failure is reported to the QuickPlayCallback.
 */
package com.netease.cc.ccplayerwrapper.task;

import player.util.PlayerLog;

class ResponseRunnable implements Runnable {
   public final VideoUrlCallback outer;
   public final int code;
   public final String response;

   public ResponseRunnable(VideoUrlCallback outer, int code, String response) {
      this.outer = outer;
      this.code = code;
      this.response = response;
   }

   @Override
   public void run() {
      PlayerLog.debugTagged("VideoPlayUrlTask", "getVideoUrlResponse code:" + this.code + " res:" + this.response);
      // A task id of 0 turns this check off; otherwise a request id that differs from the task's
      // id is reported as failure -1001 under the task's id.
      if (VideoPlayUrlTask2.getTaskId(this.outer.task) != 0 && this.outer.request.taskId != VideoPlayUrlTask2.getTaskId(this.outer.task)) {
         // the response belongs to a different task
         PlayerLog.logToFileTagged("VideoPlayUrlTask", "for task not the same " + VideoPlayUrlTask2.getTaskId(this.outer.task) + " != " + this.outer.request.taskId);
         this.outer.callback.onFailure(VideoPlayUrlTask2.getTaskId(this.outer.task), -1001);
      } else if (this.code == 200) {
         // The body must be stored first, because parseVbrInfo parses the task's stored
         // responseBody rather than a passed string.
         VideoPlayUrlTask2.setResponseBody(this.outer.task, response);
         if (!VideoPlayUrlTask2.parseVbrInfo(this.outer.task, this.outer.request.config.getSrc(), this.outer.request.config.getRid())) {
            // With retryCount 2 the chain makes at most two more requests, passing 1 and then 0,
            // before onFailure reports the code.
            if (this.outer.retryCount != 0 && this.code != 410) {
               this.outer.task.requestPlayUrl(this.outer.request, this.outer.vbrmode, this.outer.vbr, this.outer.vbrName, this.outer.vbrSel, this.outer.retryCount - 1, this.outer.handler, this.outer.callback);
               return;
            }

            this.outer.callback.onFailure(VideoPlayUrlTask2.getTaskId(this.outer.task), this.code);
         } else {
            this.outer.callback.onSuccess(VideoPlayUrlTask2.getTaskId(this.outer.task), this.code, VideoPlayUrlTask2.getExtras(this.outer.task), VideoPlayUrlTask2.getPlayUrl(this.outer.task), VideoPlayUrlTask2.getResponseBody(this.outer.task));
         }
      } else {
         // retry unless retries are used up or the resource is gone (410)
         if (this.outer.retryCount != 0 && this.code != 410) {
            this.outer.task.requestPlayUrl(this.outer.request, this.outer.vbrmode, this.outer.vbr, this.outer.vbrName, this.outer.vbrSel, this.outer.retryCount - 1, this.outer.handler, this.outer.callback);
            return;
         }

         this.outer.callback.onFailure(VideoPlayUrlTask2.getTaskId(this.outer.task), this.code);
      }

   }
}
