/*
 * Builds an explicit intent for the ColorOS safe center permission manager, passing this app's
 * package name as the packageName extra.
 */
package permissionintent;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * ColorOS's permission manager in its safe center.
 */
public class OppoPermissionIntent extends PermissionIntent {

    public OppoPermissionIntent(Activity activity) {
        super(activity);
    }

    @Override
    protected Intent getBrandIntent() {
        Intent intent = new Intent();
        intent.putExtra("packageName", activity.getPackageName());
        // When this component is missing on the device, the inherited getIntent returns the app
        // details page instead.
        intent.setComponent(new ComponentName("com.coloros.safecenter",
                "com.coloros.safecenter.permission.PermissionManagerActivity"));
        return intent;
    }
}
