/*
 * Builds an intent for MIUI's app permission editor, naming this app in the extra_pkgname extra.
 */
package permissionintent;

import android.app.Activity;
import android.content.Intent;

/**
 * MIUI's per-app permission editor in its security center.
 */
public class XiaomiPermissionIntent extends PermissionIntent {

    public XiaomiPermissionIntent(Activity activity) {
        super(activity);
    }

    @Override
    protected Intent getBrandIntent() {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // setPackage limits resolution to the security center package; when that package is
        // absent, getIntent returns app details.
        intent.setPackage("com.miui.securitycenter");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        return intent;
    }
}
