/*
 * Stand-in for the ijk player library's PlayerOptionVersion (the native player is not available
 * here): reads player options from a JSON object. No option server is reached, so the shared
 * options start empty and every lookup gives the caller's default.
 */
package tv.danmaku.ijk.media.player;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerOptionVersion {

    private static final JSONObject sOptions = new JSONObject();

    private static JSONObject pick(JSONObject options) {
        return options != null ? options : sOptions;
    }

    public static JSONArray GetJsonArrinPlayerOption(String key, JSONObject options) {
        return pick(options).optJSONArray(key);
    }

    public static int GetPlayerOptionVersionInt(String key, int def) {
        return GetPlayerOptionVersionInt(key, def, null);
    }

    public static int GetPlayerOptionVersionInt(String key, int def, JSONObject options) {
        return pick(options).optInt(key, def);
    }

    public static double GetPlayerOptionVersionDouble(String key) {
        return sOptions.optDouble(key, 0);
    }
}
