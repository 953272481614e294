package com.netease.cc.config.kvconfig;

/**
 * Whether the logged-in user is a VIP (1) or not (0), as the profile request last reported it.
 */
public class UserVipConfig extends UserVipConfigImpl {

    public int userVip;
}
