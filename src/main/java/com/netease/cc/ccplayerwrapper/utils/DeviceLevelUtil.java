/*
 * Rates the device from ActivityManager's total memory in bytes and the JVM's processor count. A
 * null context, a missing service or a non-positive memory reading gives -1 before any threshold
 * is tried.
 */
package com.netease.cc.ccplayerwrapper.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 机型评估: 0 低端, 1 中端, 2 高端, -1 未知 (from total memory and CPU cores).
 */
public class DeviceLevelUtil {

    private static final long GB = 1024L * 1024L * 1024L;

    public static int getDeviceLevel(Context context) {
        if (context == null) {
            return -1;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return -1;
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        if (mi.totalMem <= 0) {
            return -1;
        }
        int cores = Runtime.getRuntime().availableProcessors();
        // Either weak trait alone makes the device low end: 8 GB with 4 cores gives 0, and so does
        // 2 GB with 8 cores; 4 GB with 8 cores passes here and gets 1 below.
        if (mi.totalMem < 3 * GB || cores <= 4) {
            return 0;
        }
        if (mi.totalMem < 6 * GB) {
            return 1;
        }
        return 2;
    }
}
