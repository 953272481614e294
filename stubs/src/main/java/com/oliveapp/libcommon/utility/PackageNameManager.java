/*
 * Stand-in for the Oliveapp face liveness SDK (camera and native detector, not rebuilt). No camera
 * frame reaches the detector on this machine, so a started detection ends when its timeout runs
 * out, as the SDK reports a timeout.
 */
package com.oliveapp.libcommon.utility;

/** The app package that the SDK's licence is bound to. */
public final class PackageNameManager {
    private static String packageName;

    private PackageNameManager() {
    }

    public static boolean isPackageNameSet() {
        return packageName != null;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static String getPackageName() {
        return packageName;
    }
}
