/*
 * Serializable user record holding uid, avatar, nickname and ccid.
 */
package com.netease.cc.gift.pointspacket.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public int uid;
    public String avatar;
    public String nickname;
    public long ccid;
}
