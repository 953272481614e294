/*
 * Process-wide, lazily created singleton that keeps one instance per switcher class, and every map
 * access holds the instance lock. getSwitcher finds nothing until init has run. fetchByTiming
 * visits switchers in the order they were added, because the map is a LinkedHashMap.
 */
package grayswitch;

import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;
import com.netease.cc.util.gray.manager.GrayFetchTiming;
import com.netease.cc.util.gray.switcher.BuglyCatchSwitcher;

import java.util.LinkedHashMap;
import java.util.Map;

import cc.gray.switcher.GraySwitchBase;

/**
 * Registry of the gray (staged rollout) switches. init registers each switcher once; a fetch
 * timing asks every switcher that matches it to fetch its value.
 */
public class GraySwitchManager {

    private static final String TAG = "GraySwitchManager";

    /**
     * Volatile, so a thread that sees the field non-null in the unlocked check also sees a fully
     * built object.
     */
    private static volatile GraySwitchManager instance;

    private final Map<Class<? extends GraySwitchBase>, GraySwitchBase> switchers = new LinkedHashMap<>();

    public static GraySwitchManager getInstance() {
        if (instance == null) {
            synchronized (GraySwitchManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance after the first check.
                if (instance == null) {
                    instance = new GraySwitchManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        register(new BuglyCatchSwitcher());
    }

    private void register(GraySwitchBase switcher) {
        // Keyed by runtime class, so a second instance of an already present class is dropped and
        // the first one is kept.
        if (!switchers.containsKey(switcher.getClass())) {
            switchers.put(switcher.getClass(), switcher);
        }
    }

    @Nullable
    public synchronized GraySwitchBase getSwitcher(Class<? extends GraySwitchBase> clazz) {
        // Null for any class that was never registered, including every class before init.
        return switchers.get(clazz);
    }

    public synchronized void fetchByTiming(GrayFetchTiming timing) {
        for (GraySwitchBase switcher : switchers.values()) {
            if (switcher.isMatchTiming(timing)) {
                Logger.info(TAG, "fetch %s at %s", switcher.getSwitchDesc(), timing);
                switcher.fetchSwitch();
            }
        }
    }
}
