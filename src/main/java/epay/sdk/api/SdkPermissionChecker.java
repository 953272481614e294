/*
 * Declares a permission check for an SDK activity with a request code.
 */
package epay.sdk.api;

import com.netease.epay.sdk.base.ui.SdkActivity;

public interface SdkPermissionChecker {
    void checkPermissions(SdkActivity activity, int requestCode, String... perms);
}
