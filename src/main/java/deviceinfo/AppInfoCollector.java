/*
 * Builds a JSON object that describes the host app under short keys a0 to a5. The values are the
 * package name, an MD5 of the first signing certificate, the version name, the first-install and
 * last-update times, and DfsConfig.deviceInfo. getAppInfo is the only public entry point. Its
 * helpers turn package-lookup failures into 0 or null, so one missing value does not stop the
 * others from being gathered.
 */
package deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.epay.brick.dfs.DfsConfig;

import device.match.DebugLog;
import deviceutil.ByteUtil;

public class AppInfoCollector {

    //获取app相关的信息
    public static JSONObject getAppInfo(Context context) {
        JSONObject appJson = new JSONObject();
        // A JSONException from any put jumps to the catch, so keys after the failing one are
        // skipped. The partly filled object is still returned.
        try {
            appJson.put("a0", context.getPackageName());
            appJson.put("a1", getSignatureMd5(context));
            appJson.put("a2", getVersionName(context));
            appJson.put("a3", getInstallTime(context));
            appJson.put("a4", getUpdateTime(context));
            appJson.put("a5", DfsConfig.deviceInfo);
        } catch (JSONException e) {
            DebugLog.debug("appInfo ：" + e);
        }

        return appJson;
    }

    /**
     * Returns 0 when the package lookup throws, which the caller cannot tell apart from a real
     * timestamp of 0.
     */
    private static long getInstallTime(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static String getSignatureMd5(Context context) {
        String str = null;
        try {
            Signature[] sigs = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed. An empty array makes this index throw, and the
            // catch leaves str null.
            byte[] digest = sigs[0].toByteArray();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(digest);
            byte[] md5Byte = messageDigest.digest();
            // An MD5 digest is 16 bytes; ByteUtil.bytesToString decides how they are rendered as
            // text.
            str = ByteUtil.bytesToString(md5Byte);
            messageDigest.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null if any step above threw.
        return str;
    }

    private static long getUpdateTime(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static String getVersionName(Context context) {
        // A null context gives null without touching PackageManager.
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Only NameNotFoundException is caught here; packageInfo then stays null and the
            // method returns null.
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null ? packageInfo.versionName : null;
    }
}
