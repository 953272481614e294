/*
 * Stand-in for the Oliveapp face liveness SDK (camera and native detector, not rebuilt). No camera
 * frame reaches the detector on this machine, so a started detection ends when its timeout runs
 * out, as the SDK reports a timeout.
 */
package com.oliveapp.camerasdk.utils;

import android.content.Context;

public final class CameraUtil {
    /** The context of the screen that holds the camera; cleared when it goes. */
    public static Context sContext;

    private CameraUtil() {
    }
}
