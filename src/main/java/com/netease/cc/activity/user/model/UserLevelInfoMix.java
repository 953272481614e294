package com.netease.cc.activity.user.model;

import com.netease.cc.utils.JsonModel;

/**
 * The user's wealth, active and game anchor levels in one reply; a level the user has none of is
 * missing (null).
 */
public class UserLevelInfoMix extends JsonModel {

    public LevelItem wealthLevel;
    public LevelItem userLevel;
    public LevelItem gameAnchorLevel;

    public static class LevelItem extends JsonModel {
        public int level;
        public String icon;
    }
}
