/*
 * Logs how long a controller callback took, measured from a start time the caller supplies, but
 * only when the duration reaches the slow threshold.
 */
package com.netease.cc.roomcontrollermgr.base;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;

import app.roomcontroller.ControllerBase;

// slow controller logger
class ControllerTimeLogger {
    private static final String tag = "RoomControllerLogger";

    private static final int slowThresholdMs = 5;

    public static void logControllerTime(@NonNull String methodName, @NonNull ControllerBase<?> controller, long start) {
        long time = System.currentTimeMillis() - start;
        // Durations of 0 to 4 ms are dropped. For example, start 1000 and now 1007 gives 7, which
        // is logged.
        if (time < slowThresholdMs) return;
        Logger.infoFormat(tag, "%s -- %s take:%s (ms)", methodName, controller.getClass().getSimpleName(), time);
    }
}
