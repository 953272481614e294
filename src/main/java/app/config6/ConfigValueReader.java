/*
 * Reads integer settings from the shared ConfigCache map, running any callback stored under that
 * key before the read. Example: a stored 5 returns 5, while a stored -1, a null value or a missing
 * key returns defValue.
 */
package app.config6;

import com.netease.cc.common.config.ConfigCache;

import java.util.HashMap;
import java.util.Map;

public class ConfigValueReader {
    private static Map<String, Runnable> callbacks = new HashMap<>();

    public static int getConfigInt(String key, int defValue) {
        if(ConfigCache.getValues().containsKey(key)) {
            Runnable cb = callbacks.get(key);
            if(cb != null) {
                cb.run();
            }

            Integer intValue = (Integer) ConfigCache.getValues().get(key);
            if (intValue != null && intValue >= 0) {
                return intValue;
            }
        }

        return defValue;
    }

    static {
        registerCallbacks();
    }

    private static void registerCallbacks() {

    }
}
