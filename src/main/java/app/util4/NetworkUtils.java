/*
 * Reads network and carrier details. The carrier name comes from the subscriber id, or from the
 * SIM operator code when that id is missing. The SSID is read from the Wi-Fi manager, and
 * connectivity from the active network. Failures are reported, and empty or null is returned.
 */
package app.util4;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

public class NetworkUtils {

    public static String getCarrierName(Context context) {
        // Without the phone-state permission, the method returns "" without touching the telephony
        // service.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = manager.getSubscriberId();
            // With no subscriber id, the code falls back to the operator code, and only for a
            // ready SIM. It matches exact codes there and prefixes of the subscriber id otherwise.
            // Unknown codes give "".
            if (imsi == null) {
                if (TelephonyManager.SIM_STATE_READY == manager.getSimState()) {
                    String operatorName = manager.getSimOperator();
                    if (operatorName != null) {
                        if (operatorName.equals("46000") || operatorName.equals("46002") || operatorName.equals("46007")) {
                            return "中国移动";
                        }
                        if (operatorName.equals("46001")) {
                            return "中国联通";
                        }
                        if (operatorName.equals("46003")) {
                            return "中国电信";
                        }
                    }
                }
            } else {
                if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                    return "中国移动";
                } else if (imsi.startsWith("46001")) {
                    return "中国联通";
                } else if (imsi.startsWith("46003")) {
                    return "中国电信";
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e, "EP01C5");
        }
        return "";
    }

    /**
     * 获取当前连接的wifi的ssid值
     *
     * @param context
     * @return
     */
    public static String getWifiSsid(Context context) {
        String ssid = null;
        try {
            if (context != null) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo winfo = wm.getConnectionInfo();
                if (winfo != null) {
                    ssid = winfo.getSSID();
                    // Drops the first and last characters when the name starts with a quote or
                    // '<', so a quoted name becomes its bare text. Without Wi-Fi the result can
                    // stay null.
                    if (ssid.length() > 0
                            && (ssid.startsWith("\"") || ssid.startsWith("<"))) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e, "EP01C6");
        }
        return ssid;
    }

    /**
     * 检测网络是否连接可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // Unlike the other methods, this has no null check, so context must not be null.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
