/*
 * Turns JSON server messages about the room skin into calls on a QuavoNoListener. The two tip
 * handlers pass the "tips" text to showTip or showHint. handleWallpaper reads the wallpaper
 * resource and decides whether to apply it. The parser keeps the level and receive time of the
 * last applied wallpaper, so each call's result depends on earlier calls.
 */
package quavono;

import android.view.View;

import androidx.annotation.NonNull;

import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;

import org.json.JSONObject;

/**
 * 解析房间皮肤相关的网络数据，并通过 {@link QuavoNoListener} 回调结果
 */
public class QuavoNoParser {
    /**
     * Both start at 0 and change only when a wallpaper is applied, so the first non-forced message
     * is shown if its level is above 0.
     */
    private int            lastLevel;
    private long           lastReceiveData;
    private static final int LEVEL_THRESHOLD = 1;

    public QuavoNoListener listener;

    public QuavoNoParser(@NonNull QuavoNoListener listener) {
        this.listener = listener;
    }

    /**
     * optString returns an empty string when "tips" is missing, so the listener gets "" rather
     * than null; a null message calls nothing.
     */
    public void handleTips(JSONObject jsonData) {
        String tips;
        if (jsonData != null) {
            tips = jsonData.optString("tips");
            listener.showTip(tips);
        }
    }

    public void handleTipsWithDefault(JSONObject jsonData) {
        if (jsonData != null) {
            String tips = jsonData.optString("tips", "");
            listener.showHint(tips);
        }
    }

    public void handleWallpaper(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        // Only the key's presence matters: any "issuccess" value, even false, takes the success
        // branch and applies nothing.
        boolean isSuccess = jsonData.has("issuccess");
        if (isSuccess) {
            Logger.debug("QuavoNoParse", ">>>>>>>>> give wall paper success");
        } else {
            JSONObject data = jsonData.optJSONObject("android_resource");
            int isNew = jsonData.optInt("is_new");
            int uid = 0;
            String nickName = "";
            // Sender fields are read only when is_new is 1; otherwise the listener gets uid 0 and
            // an empty name.
            if (isNew == 1) {
                uid = jsonData.optInt("send_uid");
                nickName = jsonData.optString("head_url");
            }
            if (data != null) {

                String filename = data.optString("filename");
                String download = data.optString("download");

                // Both the file name and the download value must be non-empty; if either is
                // missing the listener is told the resource is missing.
                if (!(StringUtils.isNotEmpty(filename) && StringUtils.isNotEmpty(download))) {
                    listener.onResourceMissing();
                    return;
                }
                int isForce = jsonData.optInt("force_flush", 1);
                long receiveData = jsonData.optLong("receive_data");
                int level = jsonData.optInt("level");
                // force_flush 为 1（缺省值）时直接刷新，否则按等级和接收时间与上次比较
                boolean shouldShowWallpaper = false;
                if (isForce == 1) {
                    shouldShowWallpaper = true;
                } else if (level > lastLevel || (level == lastLevel && receiveData > lastReceiveData)) {
                    shouldShowWallpaper = true;
                }
                if (shouldShowWallpaper) {
                    long endTime = jsonData.optLong("out_data");
                    long curTime = (long) jsonData.optDouble("curtime");
                    // Remaining display time is the end time minus the server's current time;
                    // curtime is read as a double and truncated.
                    long duration = endTime - curTime;
                    listener.onApplyWallpaper(data, duration, uid, nickName);
                    // The state is updated only after a wallpaper is applied, so skipped messages
                    // never move the comparison baseline.
                    lastLevel = level;
                    lastReceiveData = receiveData;
                }
            } else {
                listener.onResourceMissing();
            }
        }
    }

    /**
     * handleWallpaper and the two tip handlers call showTip, showHint, onApplyWallpaper and
     * onResourceMissing; nothing in this parser calls showPreview.
     */
    public interface QuavoNoListener {
        void showTip(String tips);

        void onApplyWallpaper(JSONObject resourData, long duration, int fromUid, String nickName);

        void onResourceMissing();

        void showHint(String tips);

        void showPreview(String imgurl1, View view);
    }
}
