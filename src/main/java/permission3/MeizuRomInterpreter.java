/*
 * Handler picked when RomUtil.isFlyme() is true. check uses app-op code 24 below API 23 and the
 * base overlay rule from then on. handle always sends the ROM's app-security action.
 */
package permission3;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.ui.common.AppContext2;
import app.util6.RomUtil;
import com.netease.cc.permission.PermissionUtil;

/**
 * 魅族Rom的权限适配。
 */
public class MeizuRomInterpreter extends BaseRomInterpreter {

    @Override
    public boolean isReady() {
        return RomUtil.isFlyme();
    }

    @Override
    public boolean check(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PermissionUtil.isAppOpAllowed(context, 24);
        } else {
            return super.check(context);
        }
    }

    @Override
    public void handle(Object object) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The packageName extra is filled from AppContext2.getProcessName(), not from the
        // context's package name.
        intent.putExtra("packageName", AppContext2.getProcessName());
        // An object that is neither an Activity nor a fragment is ignored here, so nothing
        // launches.
        startActivityForResultCompat(object, intent, 1);
    }
}
