/*
 * Builds the intent for the system app details screen of the running package, the page the other
 * brand intents fall back to.
 */
package permissionintent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The system's app details page, where every ROM lists the app's permissions.
 */
public class DefaultPermissionIntent extends PermissionIntent {

    public DefaultPermissionIntent(Activity activity) {
        super(activity);
    }

    @Override
    protected Intent getBrandIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme with this app's package name selects whose details open.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        return intent;
    }

    @Override
    public Intent getIntent() {
        // Returns the intent directly, skipping the base availability check and fallback.
        return getBrandIntent();
    }
}
