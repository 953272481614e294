/*
 * String constants naming why a push bind was started; because Source has SOURCE retention, it
 * limits annotated String parameters such as bindSn's to these five values only at compile time.
 */
package com.netease.cc.push;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface BindSource {

    @StringDef({BindSource.INIT, BindSource.LOGOUT, BindSource.REBIND, BindSource.BIND_UID, BindSource.GET_DEVID})
    @Retention(RetentionPolicy.SOURCE)
    @interface Source {
    }

    String INIT = "on_init";
    String LOGOUT = "on_logout";
    String REBIND = "on_rebind";
    String BIND_UID = "on_bind_uid";
    String GET_DEVID = "on_get_devid";
}
