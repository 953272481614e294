package tracking;

import com.netease.cc.common.log.Logger;

/**
 * Logs the lifecycle steps of the room's entrance effects, so a missing entrance can be traced to
 * the step that did not happen.
 */
public final class LifecycleTracker {

    private static final String TAG = "EntranceLifecycle";

    private LifecycleTracker() {
    }

    public static void trackStart() {
        Logger.info(TAG, "start: entrance requested");
    }

    public static void trackResume() {
        Logger.info(TAG, "resume");
    }

    public static void trackTrim(int level) {
        Logger.info(TAG, "trim " + level + (level != 0 ? ": entrance requested" : ""));
    }
}
