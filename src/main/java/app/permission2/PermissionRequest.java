/*
 * Declares a chainable permission request: configuration methods return PermissionRequest,
 * request() and release() drive it, and getters expose the outcome along with the requesting
 * Activity, context and permissions.
 */
package app.permission2;

import android.app.Activity;

import com.netease.cc.permission.joker.api.wrapper.PermissionWrapper;
import com.netease.cc.permission.joker.api.wrapper.RequestWrapper;
import com.netease.cc.permission.joker.api.wrapper.ListenerWrapper;

/**
 * 权限请求
 */
public interface PermissionRequest extends PermissionWrapper, RequestWrapper {
    /**
     * Each configuration method returns a PermissionRequest, so permissions, codes, rationale
     * settings and listeners can be chained in one expression.
     */
    PermissionRequest withRequestCodeValue(int value);
    PermissionRequest withSettingsPrompt(boolean prompt);
    PermissionRequest withoutRationale();
    PermissionRequest withRationale(boolean prompt);
    PermissionRequest addPermissions(String... permissions);
    PermissionRequest withCodes(int... codes);
    PermissionRequest withResultListener(ListenerWrapper.PermissionRequestListener listener);
    PermissionRequest withRationaleListener(ListenerWrapper.PermissionCustomRationaleListener listener);
    PermissionRequest withPageListener(ListenerWrapper.PermissionPageListener listener);

    boolean isRequestPending();

    void request();
    void release();

    int getResultCode();
    int[] getGrantResults();
    boolean isPermanentlyDenied();
    boolean shouldShowRationale();

    Activity getActivity();
    Object getContext();
    String[] getPermissions();

}
