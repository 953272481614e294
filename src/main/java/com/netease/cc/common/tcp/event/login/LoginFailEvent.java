/*
 * Login-failure event; newInstance is the only way to create one and stores the given Bundle as
 * data.
 */
package com.netease.cc.common.tcp.event.login;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public class LoginFailEvent extends BaseLoginEvent {
    public static final String TAG = "LoginFailEvent";

    private LoginFailEvent() {

    }

    public static LoginFailEvent newInstance(@NotNull Bundle data) {
        LoginFailEvent event = new LoginFailEvent();
        event.data = data;
        return event;
    }

}
