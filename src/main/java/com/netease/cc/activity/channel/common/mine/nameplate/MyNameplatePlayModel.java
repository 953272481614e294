package com.netease.cc.activity.channel.common.mine.nameplate;

import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;

/**
 * Entrance of the user's nameplates, opening the nameplate manager.
 */
public class MyNameplatePlayModel extends BaseMinePlayModel {

    public MyNameplatePlayModel() {
        entranceType = TYPE_MY_NAMEPLATE;
    }
}
