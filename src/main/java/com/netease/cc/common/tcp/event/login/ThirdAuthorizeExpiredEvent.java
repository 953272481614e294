/*
 * Event recording the login type whose third-party authorization expired; post sends this instance
 * on the default EventBus.
 */
package com.netease.cc.common.tcp.event.login;

import org.greenrobot.eventbus.EventBus;

public class ThirdAuthorizeExpiredEvent {

    public int loginType;

    public ThirdAuthorizeExpiredEvent(int loginType) {
        this.loginType = loginType;
    }


    public void post() {
        EventBus.getDefault().post(this);
    }
}
