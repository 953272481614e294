package miretro;

import android.app.Activity;

/**
 * 权限请求接口
 */
public interface PermissionRequester {

    /**
     * 请求权限
     *
     * @param activity    当前 Activity
     * @param permissions 需要请求的权限列表
     * @param rationale   权限说明
     * @param callback    回调
     */
    void requestPermissions(Activity activity, String[] permissions, String rationale, PermissionCallback callback);

    /**
     * Only the granted outcome is reported. There is no callback for denial.
     */
    interface PermissionCallback {
        void onGranted();
    }
}
