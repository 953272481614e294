/*
 * Maps the active network to a Quality. Wi-Fi or Ethernet counts as GOOD outright, and any other
 * transport is graded by the link's estimated downstream bandwidth. A null context, service,
 * active network or capabilities gives UNKNOWN.
 */
package com.netease.cc.ccplayerwrapper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * 网络质量评估, from the active network's transport and its estimated downstream bandwidth.
 */
public class NetworkQualityUtil {

    public enum Quality {
        GOOD,
        MODERATE,
        POOR,
        UNKNOWN
    }

    public static Quality getNetworkQuality(Context context) {
        if (context == null) {
            return Quality.UNKNOWN;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return Quality.UNKNOWN;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network != null ? cm.getNetworkCapabilities(network) : null;
        if (caps == null) {
            return Quality.UNKNOWN;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return Quality.GOOD;
        }
        // The estimate is in kbps, so 20000 is 20 Mbps: 30000 gives GOOD, 8000 gives MODERATE and
        // 1000 gives POOR. An estimate of 0 also falls to POOR, not UNKNOWN.
        int kbps = caps.getLinkDownstreamBandwidthKbps();
        if (kbps >= 20000) {
            return Quality.GOOD;
        }
        if (kbps >= 5000) {
            return Quality.MODERATE;
        }
        return Quality.POOR;
    }
}
