package permissionintent;

import android.app.Activity;
import android.content.Intent;

import permission3.BaseRomInterpreter;

/**
 * The intent that opens a ROM's permission settings for this app. A brand whose settings page
 * cannot be resolved on the device falls back to the system's app details page.
 */
public abstract class PermissionIntent {

    protected final Activity activity;

    public PermissionIntent(Activity activity) {
        this.activity = activity;
    }

    /** The brand's own page, or null when the brand has none. */
    protected abstract Intent getBrandIntent();

    public Intent getIntent() {
        Intent intent = getBrandIntent();
        if (BaseRomInterpreter.isIntentAvailable(intent, activity)) {
            return intent;
        }
        return new DefaultPermissionIntent(activity).getBrandIntent();
    }
}
