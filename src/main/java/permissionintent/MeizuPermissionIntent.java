/*
 * Builds an implicit action intent for Flyme's app security screen, passing this app's package
 * name in the packageName extra.
 */
package permissionintent;

import android.app.Activity;
import android.content.Intent;

/**
 * Flyme's app security page, the same one MeizuRomInterpreter opens.
 */
public class MeizuPermissionIntent extends PermissionIntent {

    public MeizuPermissionIntent(Activity activity) {
        super(activity);
    }

    @Override
    protected Intent getBrandIntent() {
        // When nothing on the device handles this action, the inherited getIntent returns the app
        // details page instead.
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", activity.getPackageName());
        return intent;
    }
}
