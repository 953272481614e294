/*
 * Holds the default overlay-permission behaviour that the ROM-specific handlers extend. check asks
 * whether the app may draw over other apps, and handle opens the system overlay-permission screen.
 * Two helpers turn an Activity or either kind of Fragment into an Activity and into a
 * startActivityForResult call. isReady returns false here; subclasses override it to claim a
 * device.
 */
package permission3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import app.callback.ActionHandler;
import app.log4.Logger2;

public abstract class BaseRomInterpreter implements ActionHandler {

    public static final String TAG = "BaseRomInterpreter";

    /**
     * 公用的方法，是否具有显示悬浮窗的权限。
     *
     * @param context context
     * @return true表示有，false表示无。
     */
    public static boolean canDrawOverlays(Context context) {
        // Settings.canDrawOverlays exists only from API 23, so older versions report true;
        // subclasses that want a real answer there override check.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * 判断intent是否存在
     *
     * @param intent     intent
     * @param context    context
     * @return true是存在，false是不存在
     */
    public static boolean isIntentAvailable(Intent intent, Context context) {
        if (intent == null) {
            return false;
        }

        // MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, the ones
        // startActivity can launch. An empty result means launching would throw
        // ActivityNotFoundException. Only intent is null-checked; context must be non-null.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    @Override
    public boolean check(Context context) {
        return canDrawOverlays(context);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void handle(Object object) {
        // ACTION_MANAGE_OVERLAY_PERMISSION exists from API 23, and the package: URI opens that
        // screen straight on this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context context = getActivityFrom(object);
            if (context == null) {
                return;
            }
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            startActivityForResultCompat(object, intent, 1);
        } else {
            // Below M the base class has no screen to open, so it logs and throws
            // IllegalStateException; subclasses that run on such versions override handle.
            Logger2.log(TAG, "BaseRomInterpreter permissionApply false", false);
            throw new IllegalStateException("unknow rom permission apply which version under Android M");
        }
    }

    /**
     * 根据参数类型转化成Activity
     */
    public Activity getActivityFrom(Object object) {
        // Any other type, including null, gives null. A support Fragment that is not attached also
        // gives null through getActivity.
        if (object instanceof Activity) {
            return (Activity) object;
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        }
        return null;
    }

    /**
     * 根据类型调用相应的Fragment和Activity来兼容
     */
    public void startActivityForResultCompat(Object object, Intent intent, int requestCode) {
        // Other types are ignored: nothing is launched and no result comes back.
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivityForResult(intent, requestCode);
        }
    }
}
