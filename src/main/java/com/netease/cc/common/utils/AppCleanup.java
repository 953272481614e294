package com.netease.cc.common.utils;

import com.netease.cc.common.log.Logger;

/**
 * Last step of leaving the app before the process is killed: writes out the log lines that are
 * still buffered, so the exit is on record.
 */
public class AppCleanup {

    public static void cleanup() {
        Logger.info("AppCleanup", "cleanup before exit");
        Logger.flush(true);
    }
}
