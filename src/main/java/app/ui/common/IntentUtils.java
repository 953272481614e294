/*
 * Helpers that build and launch intents and check installed apps. Launches go through canResolve,
 * so an intent with no matching activity is logged instead of started. The app-store check reads
 * the installed version code through the global application context. newDialIntent only builds its
 * intent and does not launch it.
 */
package app.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.DeviceInfo;

public class IntentUtils {
    private static final String LOG_TAG = "IntentUtils";

    /**
     * ACTION_CALL places the call instead of just opening the dialer, so launching it needs the
     * call permission.
     */
    public static Intent newDialIntent(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        return intent;
    }

    public static boolean canResolve(Intent intent, Context context) {
        // False for a null intent or context, or when no activity handles the intent.
        return intent != null && context != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isQqDownloaderAvailable() {
        // A minimum of 0 accepts any installed version. Xiaomi and Vivo devices need the higher
        // version code.
        int minCode = 0;
        if (DeviceInfo.isXiaomiDevice() || DeviceInfo.isVivoDevice()) {
            minCode = 7042130;
        }

        return isPackageVersionAtLeast("com.tencent.android.qqdownloader", minCode);
    }

    public static boolean isPackageVersionAtLeast(String pkg, int minCode) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }

        boolean isVersionGood = false;
        // A package that is not installed throws NameNotFoundException, which leaves the result
        // false.
        try {
            PackageInfo pkgInfo = AppContext2.getContext().getPackageManager().
                    getPackageInfo(pkg, 0);
            // With minCode 7042130, an installed versionCode of 7042130 passes and 7042129 fails.
            if (pkgInfo.versionCode >= minCode) {
                isVersionGood = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isVersionGood;
    }

    public static void startIntentSafely(Intent intent, Context context) {
        if (canResolve(intent, context)) {
            context.startActivity(intent);
        } else {
            Logger.warn(LOG_TAG,"Can't start intent:%s", intent);
        }
    }

    public static void unregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
        // A null receiver is skipped. Only local-broadcast registrations are removed here.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    /**
     * 打开应用宝更新页
     */
    public static void openYybDownloadPage(Context context) {
        final String NO_AD_PKG = "com.netease.cc";
        final String NO_AD_VIA = "ANDRIODYYB.UPDATE.CCLIVE";
        String url = "tmast://download?pname=" + NO_AD_PKG + "&via=" + NO_AD_VIA + "&oplist=1;2";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // NEW_TASK lets this launch work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntentSafely(intent, context);
    }
}
