/*
 * Login-success event whose Bundle is set only through newInstance.
 */
package com.netease.cc.common.tcp.event.login;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public class LoginSuccessEvent extends BaseLoginEvent {
    private LoginSuccessEvent() {

    }

    public static LoginSuccessEvent newInstance(@NotNull Bundle data) {
        LoginSuccessEvent event = new LoginSuccessEvent();
        event.data = data;
        return event;
    }

    /**
     * True only when firstLoginFlag is 1; a missing key yields -1, so false.
     */
    public boolean isFirstLogin() {
        return getInt("firstLoginFlag") == 1;
    }
}
