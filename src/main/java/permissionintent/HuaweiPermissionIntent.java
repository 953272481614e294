/*
 * Builds an explicit intent for the permission manager screen inside the Huawei system manager
 * package.
 */
package permissionintent;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * EMUI's permission manager in its system manager app.
 */
public class HuaweiPermissionIntent extends PermissionIntent {

    public HuaweiPermissionIntent(Activity activity) {
        super(activity);
    }

    @Override
    protected Intent getBrandIntent() {
        Intent intent = new Intent();
        // When this component cannot be resolved on the device, the inherited getIntent returns
        // the app details page instead.
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"));
        return intent;
    }
}
