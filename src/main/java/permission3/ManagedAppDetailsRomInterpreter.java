/*
 * Permission handler picked when RomUtil.isZuk() is true. It checks the overlay permission with
 * the base rule, and its handle opens the system app-details settings screen for this app with
 * request code 1.
 */
package permission3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.util6.RomUtil;

/**
 * 应用详情页。
 */
public class ManagedAppDetailsRomInterpreter extends BaseRomInterpreter {

    @Override
    public boolean isReady() {
        return RomUtil.isZuk();
    }

    @Override
    public boolean check(Context context) {
        return super.check(context);
    }

    @Override
    public void handle(Object object) {
        // Without an Activity there is no package name and nothing to launch from, so it returns
        // early.
        Context context = getActivityFrom(object);
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        startActivityForResultCompat(object, intent, 1);
    }
}
