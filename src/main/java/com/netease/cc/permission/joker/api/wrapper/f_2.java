package com.netease.cc.permission.joker.api.wrapper;

import android.content.Intent;

/**
 * The listeners a permission request reports to, each told the request code of one permission.
 */
public interface f_2 {

    /**
     * a: the permission was denied; b: it was granted; c: the system asks to explain it before
     * it is requested.
     */
    interface c_2 {
        void a(int requestCode);

        void b(int requestCode);

        void c(int requestCode);
    }

    /**
     * Takes over the explanation: the request stops at the permission and the listener decides
     * whether to ask again.
     */
    interface a_2 {
        void a(int requestCode);
    }

    /**
     * Told, after a denial the system will not ask again, the intent of the settings page where
     * the user can still grant the permission.
     */
    interface b_2 {
        void a(int requestCode, Intent intent);
    }
}
