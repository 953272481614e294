/*
 * Fetches a stream's play address over HTTP and keeps the last response body and extracted URL.
 * requestUrl builds a query from the request's VideoConfig and sends it through
 * PlayerHelper.httpGet. UrlResponseCallback and ResponsePoster then handle the reply: they store
 * the body with setJson, derive the URL with tryExtractUrl, and read both back through the static
 * accessors. applyJson later passes the stored body on to the request.
 */
package com.netease.cc.ccplayerwrapper.task;

import android.os.Handler;

import com.netease.cc.ccplayerwrapper.VideoConfig;

import java.util.Locale;

import org.json.JSONObject;

import player.util.PlayerLog;
import player.request.PlayRequest;
import player.quickplay.QuickPlayCallback;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.tools.PlayerHelper;

public class VideoPlayUrlTask {
    private final String tag            = "VideoPlayUrlTask";

    private int          taskId         = 0;
    private String       json           = "";
    private String       playUrl        = "";

    public VideoPlayUrlTask(int taskId) {
        this.taskId = taskId;
    }

    public static int getTaskId(VideoPlayUrlTask task) {
        return task.taskId;
    }

    /**
     * Returns its argument unchanged; the stored body replaces any earlier one.
     */
    public static String setJson(VideoPlayUrlTask task, String json) {
        task.json = json;
        return json;
    }

    public static boolean tryExtractUrl(VideoPlayUrlTask task, String mobileStream, String playStream) {
        return task.extractUrl(mobileStream, playStream);
    }

    private boolean extractUrl(String mobileStream, String playStream) {
        try {
            // Returns true only for a non-empty URL. Malformed JSON or a lookup error is logged
            // and yields false, which makes ResponsePoster schedule a retry.
            playUrl = PlayUrlUtils.findUrl(new JSONObject(json), mobileStream, playStream);
            return playUrl != null && !playUrl.isEmpty();
        } catch (Exception e) {
            PlayerLog.logToFileTagged(tag, e.toString());
        }
        return false;
    }

    public static String getPlayUrl(VideoPlayUrlTask task) {
        return task.playUrl;
    }

    public static String getJson(VideoPlayUrlTask task) {
        return task.json;
    }

    public void requestUrl(final PlayRequest request, Handler handler, final QuickPlayCallback callback) {
        // The URL is rebuilt on every call, so each retry carries a fresh timestamp.
        String url = buildUrl(request);
        PlayerHelper.httpGet(url, new UrlResponseCallback(this, handler, request, callback));
    }

    public void applyJson(PlayRequest request) {
        PlayUrlUtils.applyJson(request, json);
    }
    /**
     * The host depends on isDevServer, and the stream name goes into the path. The account's urs,
     * sid and uid, the player version and the current time go into the query.
     */
    public String buildUrl(PlayRequest request) {
        VideoConfig c = request.config;
        boolean multiChat = c.isMultiChat();

        // Locale.US keeps the %d digits ASCII. t is in whole seconds, because milliseconds divided
        // by 1000L truncate, so 1700000000999 becomes 1700000000. The last %s is "&multichat=1"
        // for multi-chat configs and empty otherwise.
        return String.format(
            Locale.US,
            "https://%s/v1/vstream/chat/peervideo/%s?vbrmode=1&udp_identy=udp&urs=%s&src=%s&t=%d&sid=%s&secret=None&uid=%s&version=%d%s",
            c.isDevServer() ? "stream-dev.example" : "stream.example", c.getStreamName(),  c.getAccount().urs,
            "ccandroid", System.currentTimeMillis() / 1000L, c.getAccount().sid, c.getAccount().uid,
            IjkMediaPlayer.getVersion(),
            multiChat ? "&multichat=1":"");
    }

}
