/*
 * Builds the mobile play-URL query from a PlayRequest's config and sends it with
 * PlayerHelper.httpGet. It keeps the response body, the parsed play URL and the bitrate extras for
 * the callback chain. requestPlayUrl hands a VideoUrlCallback to the HTTP call, and that callback
 * posts a ResponseRunnable. The runnable uses the static accessors below to store the body, run
 * parseVbrJson and read the results, and it may call requestPlayUrl again to retry. The body,
 * playUrl and extras are per-task state that each new response overwrites.
 */
package com.netease.cc.ccplayerwrapper.task;

import android.os.Handler;

import com.netease.cc.ccplayerwrapper.VideoConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import ping.AuthInfo;
import player.quickplay.QuickPlayCallback;
import player.request.PlayRequest;
import player.util.PlayerConfigHelper;
import player.util.PlayerLog;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.OptHelper;
import tv.danmaku.ijk.media.player.PlayerOptionVersion;
import tv.danmaku.ijk.media.player.tools.PlayerHelper;

public class VideoPlayUrlTask2 {
   private String responseBody = "";
   private String playUrl = "";
   private JSONObject extras = new JSONObject();
   private int taskId;
   /**
    * Failure code that requestPlayUrl reports when no URL could be built.
    */
   public int errorCode = -2001;
   private final String logTag = "VideoPlayUrlTask";

   public VideoPlayUrlTask2(int taskId) {
      this.taskId = taskId;
   }

   /**
    * Returns an empty string when the request, its config, its auth info or a non-empty mobile URL
    * is missing. Optional values are appended only when set: vbr and vbrSel when non-zero, strings
    * when non-empty, and mix_audience_mode unless it is -1. For a mobile URL M without a question
    * mark, src S and no optional values, the result is M?vbrmode=1&src=S&isfree= followed by 0 or
    * 1 and then &version=.
    */
   private String formatMobileUrl(PlayRequest request, String vbrmode, int vbr, String vbrName, int vbrSel, boolean supportHdr) {
      if (request != null && request.config != null && request.config.getAuthInfo() != null && request.config.getMobileUrl() != null && !request.config.getMobileUrl().isEmpty()) {
         StringBuilder sb = new StringBuilder();
         VideoConfig config = request.config;
         AuthInfo authInfo = config.getAuthInfo();
         // An existing query string decides whether vbrmode is joined with & or starts the query
         // with ?.
         boolean containsQuery = request.config.getMobileUrl().contains("?");
         sb.append(request.config.getMobileUrl()).append(containsQuery ? "&vbrmode=1" : "?vbrmode=1").append("&src=").append(config.getSrc());
         if (config.getCoPlatform() != null && !config.getCoPlatform().isEmpty()) {
            sb.append("&coplatform=").append(request.config.getCoPlatform());
         }

         if (authInfo.urs != null && !authInfo.urs.isEmpty()) {
            sb.append("&urs=").append(authInfo.urs);
         }

         if (request.config.isUdpEnabled()) {
            // Non-positive uids are sent as 0.
            int uid = authInfo.uid <= 0 ? 0 : authInfo.uid;
            sb.append("&udp_identy=udp&uid=").append(uid);
         }

         if (vbrmode != null && !vbrmode.isEmpty()) {
            sb.append("&cdn=").append(vbrmode);
         }

         if (vbr != 0) {
            sb.append("&vbr=").append(vbr);
         }

         if (vbrSel != 0) {
            sb.append("&vbr_choose_by_user=").append(vbrSel);
         }

         if (vbrName != null && !vbrName.isEmpty()) {
            sb.append("&vbrname=").append(vbrName);
         }

         if (config.getMixAudienceMode() != -1) {
            sb.append("&mix_audience_mode=").append(config.getMixAudienceMode());
         }

         if (supportHdr) {
            sb.append("&hdr=").append(1);
         }

         sb.append("&isfree=").append(config.isFree() ? 1 : 0);
         sb.append("&version=").append(IjkMediaPlayer.getVersion());
         PlayerLog.debugTagged("VideoPlayUrlTask", "formatMobileUrl, mobileUrl = " + sb.toString());
         return sb.toString();
      } else {
         return "";
      }
   }

   /**
    * Reads the stored responseBody, not an argument. Returns true only when a non-empty play URL
    * was found, and returns false with a log entry when the body is not valid JSON or any step
    * throws.
    */
   private boolean parseVbrJson(String liveCode, String rid) {
      try {
         JSONObject json = new JSONObject(this.responseBody);
         this.playUrl = PlayUrlUtils.parsePlayUrl(json, liveCode, rid);
         int select = json.optInt("vbr_choose_by_user", 0);
         String bbrNameSel = json.optString("vbrname_sel");
         int vbrSel = json.optInt("vbr_sel");
         JSONObject stream_features = json.optJSONObject("stream_features");
         JSONArray vbrname_list = json.optJSONArray("vbrname_list");
         JSONArray vbrname_list2 = new JSONArray();
         if (vbrname_list != null) {
            int i;
            // Each name in vbrname_list whose stream_features entry has an hdr key puts that hdr
            // value at index 0. A later match replaces an earlier one, and the names appended
            // below follow it.
            if (stream_features != null) {
               for(i = 0; i < vbrname_list.length(); ++i) {
                  JSONObject vbr_info = stream_features.optJSONObject(vbrname_list.optString(i, ""));
                  if (vbr_info != null && vbr_info.has("hdr")) {
                     vbrname_list2.put(0, vbr_info.optString("hdr"));
                  }
               }
            }

            for(i = 0; i < vbrname_list.length(); ++i) {
               vbrname_list2.put(vbrname_list.optString(i, ""));
            }
         }

         // The selection is written under two key sets, vbrList/vbrSel and
         // vbrname_list/vbrname_sel, which share the same array object.
         this.extras.put("from", "video_play_url");
         this.extras.put("vbrList", vbrname_list2);
         this.extras.put("vbrSel", bbrNameSel);
         this.extras.put("vbrSelValue", vbrSel);
         this.extras.put("vbrSelChoose", select);
         this.extras.put("vbrname_list", vbrname_list2);
         this.extras.put("vbrname_sel", bbrNameSel);
         return this.playUrl != null && !this.playUrl.isEmpty();
      } catch (Exception e) {
         PlayerLog.logToFileTagged("VideoPlayUrlTask", e.toString());
         return false;
      }
   }

   /**
    * Passes the last stored body, which is the empty string before any response has been saved.
    */
   public void startRequest(PlayRequest request) {
      PlayUrlUtils.applyResponse(request, this.responseBody);
   }

   /**
    * request and its config must be non-null here, because both are read before formatMobileUrl's
    * null checks. An empty URL fails at once with errorCode and taskId. Otherwise the call
    * parameters are packed into a VideoUrlCallback so that a retry can resend them.
    */
   public void requestPlayUrl(PlayRequest request, String vbrmode, int vbr, String vbrName, int vbrSel, int retryCount, final Handler handler, final QuickPlayCallback callback) {
      // HDR is requested only when enabled by option, supported by the device and allowed by the config
      boolean hdrEnabled = PlayerOptionVersion.GetPlayerOptionVersionInt("enable_hdr_android", 0, request.playerOptions) == 1 && ((OptHelper.enable_shader_hdr_android == 1) ? PlayerConfigHelper.isH265Main10Supported() : PlayerConfigHelper.isHdr10Supported()) && request.config.isHdrEnabled();
      String url = this.formatMobileUrl(request, vbrmode, vbr, vbrName, vbrSel, hdrEnabled);
      if (url != null && !url.isEmpty()) {
         PlayerHelper.httpGet(url, new VideoUrlCallback(this, handler, request, callback, retryCount, vbrmode, vbr, vbrName, vbrSel));
      } else {
         callback.onFailure(this.taskId, this.errorCode);
      }

   }

   /**
    * These static accessors let ResponseRunnable, in the same package, read and write the task's
    * private state.
    */
   public static int getTaskId(VideoPlayUrlTask2 task) {
      return task.taskId;
   }

   public static String setResponseBody(VideoPlayUrlTask2 task, String body) {
      return task.responseBody = body;
   }

   public static boolean parseVbrInfo(VideoPlayUrlTask2 task, String liveCode, String rid) {
      return task.parseVbrJson(liveCode, rid);
   }

   public static JSONObject getExtras(VideoPlayUrlTask2 task) {
      return task.extras;
   }

   public static String getPlayUrl(VideoPlayUrlTask2 task) {
      return task.playUrl;
   }

   public static String getResponseBody(VideoPlayUrlTask2 task) {
      return task.responseBody;
   }
}
