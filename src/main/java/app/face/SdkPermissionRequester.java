/*
 * Handles permission checks by passing the request code and permissions unchanged to the
 * activity's requestSDKPermission.
 */
package app.face;

import com.netease.epay.sdk.base.ui.SdkActivity;

import epay.sdk.api.SdkPermissionHandler;

/**
 * Description:  通过 SdkActivity 发起权限请求
 *
 */
public class SdkPermissionRequester implements SdkPermissionHandler {
    @Override
    public void checkPermissions(SdkActivity activity, int method, String... permissions) {
        activity.requestSDKPermission(method, permissions);
    }
}
