package com.netease.epay.sdk.base.core;

import android.text.TextUtils;

import epay.config.EpayConfig;

/**
 * Where the SDK's API lives: the build's host, or a base URL set instead (sdkUrlOverride, e.g. a
 * test server on this machine).
 */
public class SdkConfig {

    /** Base URL that replaces the build's host; empty for the build's host. */
    public static String sdkUrlOverride;
    /** The merchant allows the degraded (H5) flows. */
    public static boolean degradeFlag;
    /** Folder for downloaded images. */
    public static String cacheDirPath;
    /** Fallback button colours: pressed, enabled, normal. */
    public static int[] reservedValues = {0xFF1A5FC8, 0xFF2F7FEF, 0xFF2F7FEF};

    private SdkConfig() {
    }

    public static boolean isCustomUrl() {
        return !TextUtils.isEmpty(sdkUrlOverride);
    }

    /** The build's own host is used (no merchant override). */
    public static boolean isOnline() {
        return !isCustomUrl();
    }

    public static String getBaseUrl() {
        if (!isCustomUrl()) {
            return EpayConfig.API_BASE_URL;
        }
        return sdkUrlOverride.endsWith("/") ? sdkUrlOverride : sdkUrlOverride + "/";
    }

    /** A path such as "pay.htm" under the base URL; a full URL is kept. */
    public static String resolveUrl(String path) {
        if (path == null) {
            return getBaseUrl();
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
