package com.netease.cc.activity.solnenia;

import com.netease.cc.utils.JsonModel;

/**
 * The current user's membership in the hall. As in the member list, membership is defined by
 * level alone (200 and up); rank orders members of one level.
 */
public class SolneNiaMemberModel extends JsonModel {
    public static final int MEMBER_LEVEL = 200;

    public int uid;
    public int level;
    public int rank;
    public int exp;

    public int getLevel() {
        return level;
    }

    public boolean isMember() {
        return level >= MEMBER_LEVEL;
    }
}
