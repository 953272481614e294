/*
 * Logout event whose Bundle is set only through newInstance; the private constructor blocks direct
 * creation.
 */
package com.netease.cc.common.tcp.event.login;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public class LoginOutEvent extends BaseLoginEvent {

    private LoginOutEvent() {
    }

    public static LoginOutEvent newInstance(@NotNull Bundle data) {
        LoginOutEvent event = new LoginOutEvent();
        event.data = data;
        return event;
    }
}
