package deviceutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Network facts of the device-info collectors.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * "wifi", "mobile" (with the subtype name when known, e.g. "mobile/LTE"), the type name of any
     * other network, or "none" when there is no connection.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String sub = info.getSubtypeName();
            return sub == null || sub.isEmpty() ? "mobile" : "mobile/" + sub;
        }
        return info.getTypeName();
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback; null when there is none.
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // no readable interface
        }
        return null;
    }

    /**
     * The Wi-Fi link as "ssid|bssid"; null when the device is not on Wi-Fi.
     */
    public static String getConnectionInfo(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        if (info == null || info.getBSSID() == null) {
            return null;
        }
        return info.getSSID() + "|" + info.getBSSID();
    }
}
