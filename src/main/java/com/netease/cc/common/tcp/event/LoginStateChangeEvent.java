package com.netease.cc.common.tcp.event;

/**
 * Posted by the room when the login state changes; uid is 0 when logged out.
 */
public class LoginStateChangeEvent {

    public final boolean isLogin;
    public final int uid;

    public LoginStateChangeEvent(boolean isLogin, int uid) {
        this.isLogin = isLogin;
        this.uid = uid;
    }
}
