package com.netease.cc.selradex.features;

import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

/**
 * The model of a feature entrance (a tool of the room such as chat, background change or the team
 * audio web plays); it holds the room app's data as every other entrance does.
 */
public class FeatureEntranceModel extends BaseEntranceModel {

    public FeatureEntranceModel(RoomAppModel roomAppModel) {
        super(roomAppModel);
    }
}
