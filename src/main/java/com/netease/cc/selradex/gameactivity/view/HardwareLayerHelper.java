/*
 * Turns on a hardware layer for a WebView only on one named device model running API 22, and
 * returns true just then so callers can fall back to software.
 */
package com.netease.cc.selradex.gameactivity.view;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.smtt.sdk.WebView;

class HardwareLayerHelper {

    public static boolean enableHardwareLayerIfNeeded(@NonNull WebView webView){
        if ("Meitu V4s".equals(Build.MODEL) && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1){
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            return true;
        }
        return false;
    }
}
