/*
 * Static helpers around the PackageManager: checking whether a package is installed, building a
 * launcher intent for it, reading its signing certificates and hashing them, and starting it
 * through a context created for that package. A few helpers read the top activity and the
 * application from AppContext2 rather than taking a context. launchApp combines getPackageContext
 * and getLaunchIntent, and getSignatureMd5 combines getSignatures and toMd5String.
 */
package app.util6;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.text.TextUtils;

import app.file.FileIntentUtil;
import app.ui.common.AppContext2;
import app.ui.common.IntentUtils;

import com.netease.cc.common.log.Logger;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class PackageUtil {
    private static final String TAG = "PackageUtil";

    /**
     * Uppercase hex digits, indexed by a nibble value from 0 to 15.
     */
    private static final byte[] HEX_CHARS = "0123456789ABCDEF".getBytes();

    // 判断包是否安装
    public static boolean isPackageInstalled(Context context, String pkgName) {
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn("checkPackInfo error", e);
        }
        // A package that isn't found logs a warning and gives false; no other exception is caught.
        return pkgInfo != null;
    }

    /**
     * Lists every launcher activity on the device and takes the first one whose package matches,
     * returning null when none does. NEW_TASK is set so the intent can also be started from a
     * context that is not an activity.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        String possiblePackage = null;
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(resolveIntent, PackageManager.GET_ACTIVITIES);

        for (int i = 0; i < resolveInfoList.size(); i++) {
            ResolveInfo resolveInfo = resolveInfoList.get(i);
            if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                possiblePackage = resolveInfo.activityInfo.name;
                break;
            }
        }

        if (TextUtils.isEmpty(possiblePackage)) {
            return null;
        }

        ComponentName componentName = new ComponentName(packageName, possiblePackage);
        resolveIntent.setComponent(componentName);
        return resolveIntent;
    }

    /**
     * Hashes the signatures in order and returns the first non-null hash; null if the package is
     * missing or has no signatures.
     */
    public static String getSignatureMd5(String packageName) {
        Signature[] signs = getSignatures(packageName);
        String md5 = null;
        if (signs != null) {
            for (Signature sign : signs) {
                if (sign != null) {
                    md5 = toMd5String(sign);
                    if (md5 != null) {
                        break;
                    }
                }
            }
        }
        return md5;
    }

    /**
     * Hex-encodes the MD5 of the signature bytes into 32 characters. High nibbles fill the first
     * half and low nibbles the second: digest bytes 0xAB, 0x1F give "A1BF", not "AB1F". Returns
     * null only if MD5 is unavailable.
     */
    public static String toMd5String(Signature sign) {
        String md5 = null;
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            if (m != null) {
                byte[] signByte = sign.toByteArray();
                byte[] digest = m.digest(signByte);
                int digestCount = digest.length;
                byte[] sb = new byte[2 * digestCount];
                int i = 0;
                int j = digestCount;

                // 高4位写入前半部分，低4位写入后半部分
                while (i < digestCount) {
                    // i is incremented here, so i - 1 is the current byte's slot in the first
                    // half, while j walks the second half from digestCount.
                    byte bt = digest[i++];
                    // The & 15 mask drops the sign bits that the shift drags in for negative
                    // bytes.
                    sb[i - 1] = HEX_CHARS[(bt >> 4) & 15];
                    sb[j++] = HEX_CHARS[bt & 15];
                }
                md5 = new String(sb);
            }
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "getSignatureString", e);
        }
        return md5;
    }

    public static Context getPackageContext(Context context, String packageName) {
        // The caller's own package needs no new context and is returned as is.
        if (context.getPackageName().equals(packageName)) {
            return context;
        } else {
            try {
                // Includes the other package's code; when the package is not installed this logs
                // and yields null.
                context = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.warn("getPackageContext error", e);
                context = null;
            }
            return context;
        }
    }

    /**
     * 获取签名
     *
     * @param packageName package name
     * @return signatures
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static Signature[] getSignatures(String packageName) {
        try {
            // Always uses the application context, whatever context callers hold.
            Context context = AppContext2.getApplication();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                return packageInfo.signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "getSignatures", e);
        }
        return null;
    }

    /**
     * get top activity class name
     *
     * @param context context
     * @return top activity class name, or empty string if none
     */
    public static String getTopActivityClassName(Context context) {
        // Depends on AppContext2 tracking the top activity; with none tracked this yields an empty
        // string.
        Activity activity = AppContext2.getTopActivity();
        if (activity != null && activity.getComponentName() != null) {
            return activity.getComponentName().getClassName();
        }
        return "";
    }

    /**
     * set apk for installation
     *
     * @param context context
     * @param apkFile apk file
     */
    public static void installApk(Context context, File apkFile) {
        // Quietly does nothing for a null context, a null file or a file that does not exist.
        if (context == null || apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is passed with the package-archive MIME type to FileIntentUtil before being
        // started.
        FileIntentUtil.openFileWithType(context, intent, "application/vnd.android.package-archive", apkFile, false);
        IntentUtils.startIntentSafely(intent, context);
    }

    /**
     * 是否为栈顶 Activity
     *
     * @param act activity
     * @return is top activity
     */
    public static boolean isTopActivity(Activity act) {
        // Compares class names only, so any instance of the same activity class counts as top.
        return act != null && act.getComponentName().getClassName().equals(getTopActivityClassName(act));
    }

    public static final String UNIONPAY_PACKAGE = "com.unionpay";

    // 是否缺失银联依赖包
    public static boolean isUnionPayMissing() {
        return !isPackageInstalled(AppContext2.getApplication(), UNIONPAY_PACKAGE);
    }

    /**
     * Succeeds only when both the package context and a launcher intent exist; the activity is
     * started from the package's context.
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean isSucc = false;
        Context c = getPackageContext(context, packageName);
        Intent intent = getLaunchIntent(context, packageName);
        if (c != null && intent != null) {
            c.startActivity(intent);
            isSucc = true;
        }
        return isSucc;
    }
}
