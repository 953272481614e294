/*
 * Static Android helpers: dp-to-pixel conversion, walking a view's context chain to its Activity,
 * dialog show and dismiss guarded by the Activity's lifecycle, emptiness checks for values and
 * cursors, screen size lookup, an SDK cache directory that prefers external storage, and camera
 * feature and permission checks. The dialog helpers use isActivityAlive so that a dialog whose
 * Activity is finishing or destroyed is left alone, and they swallow any exception.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.util.Collection;
import java.util.Map;

public class AndroidUtil {

    //屏幕宽高(单位为px)
    private static int screenWidth = 0;
    /**
     * The size getters check these first; a positive value other than the fallback 1079 or 1999 is
     * returned without querying the display.
     */
    private static int screenHeight = 0;

    // 尺寸转换
    public static int dp2px(Context context, int dpValue) {
        // Zero returns before the context is touched.
        if (dpValue == 0) {
            return 0;
        }
        if (context == null) {
            // Without a context a density of 2 is assumed, so 16dp gives 32px.
            return dpValue * 2;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5,
        // not 4.
        return (int) (dpValue * density + 0.5);
    }

    //从View中获取Activity类型的Context
    public static Activity getActivity(View host) {
        if (host == null) {
            return null;
        }
        Context context = host.getContext();
        // Unwraps ContextWrapper layers until an Activity is found; a base that is not a
        // ContextWrapper ends the loop and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static File getSdkCacheDir(Context appContext, String dir) {
        String dirName = dir == null ? "" : dir;

        // A null dir maps to the bare epaysdk folder under the chosen cache root.
        return getCacheDir(appContext, "epaysdk" + File.separator + dirName);
    }

    public static void safeShow(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            Context context = dialog.getContext();
            // Only Activity contexts are checked for liveness; any other context shows the dialog
            // unconditionally.
            if (context instanceof Activity) {
                if (isActivityAlive(context)) {
                    dialog.show();
                }
            } else {
                dialog.show();
            }
        } catch (Exception e) {
            // Ignores exceptions calling show()
            e.printStackTrace();
        }
    }

    public static void safeDismiss(DialogInterface dialogInterface) {
        if (dialogInterface == null) {
            return;
        }
        try {
            // A DialogInterface that is not a Dialog has no context to check, so it is dismissed
            // directly.
            if (dialogInterface instanceof Dialog) {
                Context context = ((Dialog) dialogInterface).getContext();
                if (context instanceof Activity) {
                    if (isActivityAlive(context)) {
                        dialogInterface.dismiss();
                    }
                } else {
                    dialogInterface.dismiss();
                }
            } else {
                dialogInterface.dismiss();
            }
        } catch (Exception e) {
            // Ignores exceptions calling dismiss()
            e.printStackTrace();
        }
    }

    public static boolean isActivityAlive(Context context) {
        if (context != null && context instanceof Activity) {
            Activity activity = ((Activity) context);
            // isDestroyed exists only from API 17; earlier versions can check only isFinishing.
            if (Build.VERSION.SDK_INT >= 17) {
                return !activity.isDestroyed() && !activity.isFinishing();
            } else {
                return !activity.isFinishing();
            }
        }
        return false;
    }

    //检测集合是否为空
    public static <T> boolean isEmpty2(T something) {
        if (something == null) {
            return true;
        }
        // Strings count as empty when blank after trimming, so "  " is empty. Types other than
        // String, Collection and Map are empty only when null.
        if (something instanceof String) {
            String str = (String) something;
            str = str.trim();
            if (TextUtils.isEmpty(str)) {
                return true;
            }
        } else if (something instanceof Collection) {
            return ((Collection<?>) something).isEmpty();
        } else if (something instanceof Map) {
            return ((Map<?, ?>) something).isEmpty();
        }
        return false;
    }

    //检测游标是否为空（无游标、已关闭或没有行）
    public static boolean isCursorEmpty(Cursor cursor) {
        // The short-circuit order matters: getCount is called only on a non-null, open cursor.
        return cursor == null || cursor.isClosed() || cursor.getCount() <= 0;
    }

    /**
     * 获取屏幕宽度(px)
     */
    public static int getScreenWidth(final Context context) {
        // 1079 is the fallback returned below, so a cached fallback is not trusted and the display
        // is queried again.
        if (screenWidth > 0 && screenWidth != 1079) {
            return screenWidth;
        }
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            // The measured width is returned without being stored in screenWidth.
            display.getSize(point);
            return point.x;
        }

        // 无法获取WindowManager时返回默认宽度
        return 1079;

    }

    /**
     * 获取SDK缓存目录, 如果外SDCard存在则取外部的
     */
    private static File getCacheDir(Context appContext, String dirName) {
        File dir = null;
        if (dirName == null) {
            dirName = "";
        }
        // The external cache is tried only when storage is mounted; if it is unavailable or the
        // directory could not be created, the internal cache is used instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(appContext.getExternalCacheDir(), dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        if (dir == null || !dir.exists()) {
            dir = new File(appContext.getCacheDir(), dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    /**
     * 获取屏幕高度(px)
     */
    public static int getScreenHeight(final Context context) {
        // Same rule as the width: 1999 is the fallback below, so a cached 1999 forces a fresh
        // query.
        if (screenHeight > 0 && screenHeight != 1999) {
            return screenHeight;
        }
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            return point.y;
        }

        // 无法获取WindowManager时返回默认高度
        return 1999;

    }

    /**
     * Check whether the device has camera feature
     *
     * @param context context
     * @return return true if the device has the camera feature
     */
    public static boolean hasCamera(final Context context) {
        if (null == context) {
            return false;
        }
        // A null context reports no camera instead of throwing.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Check whether the application has CAMERA permission
     *
     * @param context The app context
     * @return Return true if the application has CAMERA permission
     */
    public static boolean hasCameraPermission(final Context context) {
        if (null == context) {
            return false;
        }
        // Asks the package manager about this app's own package rather than a runtime-permission
        // API.
        return context.getPackageManager().checkPermission(Manifest.permission.CAMERA, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }

}
