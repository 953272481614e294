/*
 * Process-wide static store of string parameters and one main-app value. Writes take effect only
 * when AppUtils.isMainProcess accepts the context and are silently dropped otherwise. Reads are
 * never gated.
 */
package epay.params;

import android.content.Context;

import com.netease.epay.sdk.base.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class EpayParamStore {
    private static Map<String, String> params = new HashMap<>();
    private static String mainAppValue;
    private static int paramCount = 0;
    public static final String multiOpenKey = "multiOpen";
    public static final String mainAppHashKey = "mainAppHash";
    public static final String dataFormH5Key = "dataFormH5";

    public static void setMainApp(Context context, String value) {
        if (AppUtils.isMainProcess(context)) {
            mainAppValue = value;
        }
    }

    public static String getParam(String key) {
        return params.get(key);
    }

    public static String getMainApp() {
        return mainAppValue;
    }

    public static void putParam(Context context, String key, String value) {
        if (AppUtils.isMainProcess(context)) {
            params.put(key, value);
            // Counts accepted puts, not distinct keys: putting "a" twice leaves one map entry but
            // a count of 2.
            paramCount++;
        }
    }

    public static int getParamCount() {
        return paramCount;
    }
}
