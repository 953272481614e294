/*
 * Builds an intent for the vivo permission manager tab screen, with this app's package under the
 * lowercase packagename extra.
 */
package permissionintent;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Funtouch OS's permission manager, the same page VivoRomInterpreter opens.
 */
public class VivoPermissionIntent extends PermissionIntent {

    public VivoPermissionIntent(Activity activity) {
        super(activity);
    }

    @Override
    protected Intent getBrandIntent() {
        Intent intent = new Intent("com.iqoo.secure.PERMISSION_MANAGER");
        intent.putExtra("packagename", activity.getPackageName());
        // Setting a component makes the intent explicit; when that component is absent, getIntent
        // returns app details instead.
        intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.PurviewTabActivity"));
        return intent;
    }
}
