/*
 * Overlay-permission handler picked when RomUtil.isOppo() is true. Below API 23 it checks an
 * app-op and opens the ROM's own floating-window list screen. From API 23 it uses the base overlay
 * rule and screen. When the dedicated screen is missing or fails to start, showPermissionTip
 * launches the security-center app and shows a long toast with manual steps.
 */
package permission3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.util.ToastUtil;

import app.util6.RomUtil;

/**
 * color-os的权限管理
 */
public class ColorOsRomInterpreter extends BaseRomInterpreter {

    @Override
    public boolean isReady() {
        return RomUtil.isOppo();
    }

    @Override
    public boolean check(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Settings.canDrawOverlays does not exist below M, so app-op code 24 is queried
            // through PermissionUtil instead.
            return PermissionUtil.isAppOpAllowed(context, 24);
        } else {
            return super.check(context);
        }
    }

    @Override
    public void handle(Object object) {
        // Checked once up front; the helpers below call getActivityFrom again and depend on it
        // being non-null.
        if (getActivityFrom(object) == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent intent = new Intent("action.coloros.safecenter.FloatWindowListActivity");
            intent.setComponent(new ComponentName("com.coloros.safecenter",
                    "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"));
            // The availability check avoids launching an unresolvable component, and the try still
            // catches other launch failures.
            if (isIntentAvailable(intent, getActivityFrom(object))) {
                try {
                    startActivityForResultCompat(object, intent, 1);
                } catch (Exception e) {
                    showPermissionTip(object);
                }
            } else {
                showPermissionTip(object);
            }
        } else {
            // Any exception from the base screen launch falls back to the tip path.
            try {
                super.handle(object);
            } catch (Exception e) {
                showPermissionTip(object);
            }
        }
    }

    public void showPermissionTip(Object object) {
        // Looks up the security-center package's launcher intent and sets
        // FLAG_ACTIVITY_SINGLE_TOP. object must resolve to an Activity, which handle has already
        // checked before any call here.
        Intent coloroslaunchIntent = getActivityFrom(object).getPackageManager().getLaunchIntentForPackage("com.coloros.safecenter");
        coloroslaunchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ToastUtil.show(getActivityFrom(object), "在手机管家中，点击权限隐私>悬浮窗管理>选中CC语音>打开悬浮窗权限", Toast.LENGTH_LONG);
        startActivityForResultCompat(object, coloroslaunchIntent, 1);
    }
}
