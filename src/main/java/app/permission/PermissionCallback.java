/*
 * Callback with a single onResult method that takes no arguments.
 */
package app.permission;

public interface PermissionCallback {

    /**
     * 权限回调接口
     */
    void onResult();

}
