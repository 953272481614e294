/*
 * Reports the device's carrier name and a coarse connection label. getOperatorName matches a
 * Chinese carrier by the subscriber ID prefix. When there is no subscriber ID, it uses the SIM
 * operator code instead. It returns an empty string on Android 10 and above, without
 * READ_PHONE_STATE, for unmatched codes, or when an exception is thrown. getNetworkType checks
 * ACCESS_NETWORK_STATE first and hands the application context to queryNetworkType, which maps the
 * active network onto one of the label constants.
 */
package app.epay.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

public class NetworkUtils {
    public static final String WIFI = "WiFi";
    public static final String NET_5G = "5G";
    public static final String NET_4G = "4G";
    public static final String NET_3G = "3G";
    public static final String NET_2G = "2G";
    public static final String UNKNOWN = "unknown";
    public static final String OFFLINE = "offline";

    /**
     * Used only by queryNetworkType to report NET_5G.
     */
    private static final int NR_SUBTYPE = 20; // android.telephony.TelephonyManager#NETWORK_TYPE_NR

    public static String getOperatorName(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // 针对 android 10 以上版本，不再读取运营商信息
            return "";
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        TelephonyManager telephonyManager = null;

        try {

            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null subscriber ID sends the lookup to the SIM operator code, which is read only
            // once the SIM state is READY.
            String imsi = telephonyManager.getSubscriberId();
            if (imsi == null) {
                if (TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {
                    String operator = telephonyManager.getSimOperator();
                    if (operator != null) {
                        // The operator code is compared for exact equality. The subscriber ID
                        // below is compared by prefix because its digits run on past these five.
                        if (operator.equals("46000")
                                || operator.equals("46002")
                                || operator.equals("46007")) {
                            return "中国移动";
                        } else if (operator.equals("46001")) {
                            return "中国联通";
                        } else if (operator.equals("46003")) {
                            return "中国电信";
                        }
                    }
                }
            } else {
                // For example, a subscriber ID beginning "46001" followed by more digits maps to
                // 中国联通.
                if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                    return "中国移动";
                } else if (imsi.startsWith("46001")) {
                    return "中国联通";
                } else if (imsi.startsWith("46003")) {
                    return "中国电信";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String getNetworkType(Context context) {
        // Returned unchanged when context is null, the permission is missing or the query throws.
        String netType = UNKNOWN;
        if(context == null) {
            return netType;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                netType = queryNetworkType(context.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return netType;
    }

    /**
     * The lint suppression relies on getNetworkType having checked ACCESS_NETWORK_STATE before
     * calling this.
     */
    @SuppressLint("MissingPermission")
    private static String queryNetworkType(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return OFFLINE;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network, or one reported as unavailable, counts as OFFLINE rather than
            // UNKNOWN.
            if (networkInfo != null && networkInfo.isAvailable()) {
                int netType = networkInfo.getType();

                if (netType == ConnectivityManager.TYPE_WIFI) {
                    return WIFI;
                } else {
                    // Mobile subtypes map as follows: LTE gives 4G, NR_SUBTYPE gives 5G, the
                    // listed EVDO, HSPA, UMTS and EHRPD family gives 3G, and every other subtype,
                    // unknown ones included, gives 2G.
                    if (netType == ConnectivityManager.TYPE_MOBILE) {
                        int mobileType = networkInfo.getSubtype();

                        if (mobileType == TelephonyManager.NETWORK_TYPE_LTE) {
                            return NET_4G;
                        } else if(mobileType == NR_SUBTYPE) {
                            return NET_5G;
                        } else if (mobileType == TelephonyManager.NETWORK_TYPE_EVDO_A
                                || mobileType == TelephonyManager.NETWORK_TYPE_HSPA
                                || mobileType == TelephonyManager.NETWORK_TYPE_HSDPA
                                || mobileType == TelephonyManager.NETWORK_TYPE_HSUPA
                                || mobileType == TelephonyManager.NETWORK_TYPE_EVDO_0
                                || mobileType == TelephonyManager.NETWORK_TYPE_UMTS
                                || mobileType == TelephonyManager.NETWORK_TYPE_HSPAP
                                || mobileType == TelephonyManager.NETWORK_TYPE_EVDO_B
                                || mobileType == TelephonyManager.NETWORK_TYPE_EHRPD
                        ) {
                            return NET_3G;
                        } else {
                            return NET_2G;
                        }
                    } else {
                        // Connections that are neither Wi-Fi nor mobile end up here.
                        return UNKNOWN;
                    }
                }
            } else {
                return OFFLINE;
            }
        }
    }
}
