/*
 * Stand-in for the ijk player library's tools.PlayerHelper (the native player is not available
 * here). HTTP and file logging go through playerUtil, which the host app would set; with none
 * set, a GET makes no network call and reports failure (code -1), and logs go to Logcat.
 */
package tv.danmaku.ijk.media.player.tools;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.HttpCallback;

public class PlayerHelper {

    public interface PlayerUtil {
        void httpGet(String url, HttpCallback callback);

        void log2File(String tag, String msg);
    }

    public static PlayerUtil playerUtil = null;

    public static void httpGet(String url, HttpCallback callback) {
        if (playerUtil != null) {
            playerUtil.httpGet(url, callback);
        } else if (callback != null) {
            callback.callback(-1, "");
        }
    }

    public static void log2File(String tag, String msg) {
        if (playerUtil != null) {
            playerUtil.log2File(tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static JSONObject jsonClone(JSONObject src) {
        if (src == null) {
            return null;
        }
        try {
            return new JSONObject(src.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
