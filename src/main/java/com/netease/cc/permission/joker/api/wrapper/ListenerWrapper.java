package com.netease.cc.permission.joker.api.wrapper;

import android.content.Intent;

/**
 * The listeners a permission request reports to, each told the request code of one permission.
 */
public interface ListenerWrapper {

    /**
     * The permission was denied, it was granted, or the system asks to explain it before it is
     * requested.
     */
    interface PermissionRequestListener {
        void permissionDenied(int requestCode);

        void permissionGranted(int requestCode);

        void permissionRationale(int requestCode);
    }

    /**
     * Takes over the explanation: the request stops at the permission and the listener decides
     * whether to ask again.
     */
    interface PermissionCustomRationaleListener {
        void permissionCustomRationale(int requestCode);
    }

    /**
     * Told, after a denial the system will not ask again, the intent of the settings page where
     * the user can still grant the permission.
     */
    interface PermissionPageListener {
        void pageIntent(int requestCode, Intent intent);
    }
}
