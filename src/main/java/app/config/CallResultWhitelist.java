/*
 * Answers whether a launcher name appears in a remotely configured whitelist, which is fetched on
 * demand through ConfigManager and cached in a static list.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

import com.netease.epay.sdk.base.qconfig.ConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallResultWhitelist implements ConfigParser {
    private static List<String> whitelist;
    private JSONObject config;

    // <editor-fold desc="public methods">

    /**
     * 通过 qconfig 判断是否为白名单调用者。
     */
    public static boolean isWhitelisted(String launcherName) {
        // The list is built only when the config holds a non-empty array under the whitelist
        // field; otherwise it stays null, so later calls query ConfigManager again.
        if (whitelist == null) {
            CallResultWhitelist listener = new CallResultWhitelist();
            ConfigManager.getInstance().getConfigAs(ConfigConstants.CALL_RESULT_WHITELIST_KEY, listener);

            // Reads whatever config the manager handed to parse during getConfigAs; null means
            // none arrived.
            if (listener.config != null) {
                JSONArray jsonArray = listener.config.optJSONArray(ConfigConstants.EPAY_SDK_WHITELIST_FIELD);
                if (jsonArray != null && jsonArray.length() > 0) {
                    whitelist = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        whitelist.add(jsonArray.optString(i));
                    }
                }
            }
        }

        if (whitelist != null) {
            return whitelist.contains(launcherName);
        }

        return false;
    }

    // </editor-fold>

    @Override
    public ConfigParser parse(JSONObject config) {
        // Only stores the object; the reading happens in isWhitelisted.
        this.config = config;
        return this;
    }
}
