/*
 * Reports memory and device info, and decides from a remote sampling rate and the session id
 * whether stats monitoring is on.
 */
package tv.danmaku.ijk.media.player;

import android.os.Build;
import android.os.Debug;

public class CCPlayerStatMonitorModule {

    public static int getAppMemory() {
        Debug.MemoryInfo mi = new Debug.MemoryInfo();
        Debug.getMemoryInfo(mi);
        // Debug.MemoryInfo totals are in kilobytes, so dividing the sum by 1024 gives megabytes;
        // KitKat-only totals count as 0 on older systems.
        int memory = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? mi.getTotalPrivateClean() : 0) +
                mi.getTotalPrivateDirty() +
                mi.getTotalPss() +
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? mi.getTotalSharedClean() : 0) +
                mi.getTotalSharedDirty() +
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? mi.getTotalSwappablePss() : 0);
        return memory / 1024;
    }

    public static String getDeviceName() {
        return android.os.Build.BRAND + "-" + android.os.Build.MODEL;
    }

    public static String getDeviceVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public  boolean getEnableStatMonitor(String sid) {
        double rate = PlayerOptionVersion.GetPlayerOptionVersionDouble("monitor_android_v1");
        // A null sid or zero rate disables; a rate of 1 or more enables.
        if (sid == null || rate == 0) {
            return false;
        }
        if (rate >= 1) {
            return true;
        }

        // Larger rates use fewer trailing sid characters; a sid too short or a rate under every
        // threshold disables.
        int exp = 3;
        do {
            if (rate > 0.02777777798473835 && sid.length() >= 1) {
                exp = 1;
                break;
            }
            if (rate > 0.0007716049440205097 && sid.length() >= 2) {
                exp = 2;
                break;
            }
            if (rate > 2.1433470465126447e-05 && sid.length() >= 3) {
                exp = 3;
                break;
            }
            return false;
        } while (false);

        // 取 sid 末尾 exp 位按 36 进制求值，与 rate * 36^exp 比较
        int key = 0;
        int cookieExp = exp;
        // E.g. exp 2 and tail "3b" give 3 * 36 + 11 = 119, enabled when 119 <= rate * 1296.
        while ((exp--) != 0) {
            char innerKeyC = sid.charAt(sid.length() - 1 - exp);
            int innerKey = converSid(innerKeyC);  // unchanged means innerKeyC is not in [0-9a-z]
            if (innerKey == innerKeyC) {
                return false;
            }
            key += converSid(innerKeyC) * Math.pow(36, exp);
        }

        return key <= rate * Math.pow(36, cookieExp);
    }


    private int converSid(int c) {
        if (c >= 48 && c <= 57) {
            c -= 48;
        } else if (c >= 97 && c <= 122) {
            c -= 97;
            // RADICAL_BUFFER_LEVEL_HIGHEST * 3 + 1 is 10, so letters map to 10..35 and uppercase
            // letters count as invalid.
            c += Constants.RADICAL_BUFFER_LEVEL_HIGHEST * 3 + 1;
        }
        return c;
    }
}
