package com.netease.cc.selradex.web;

import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

/**
 * The entrance model of a play that opens a web page; it holds the room app's data as every other
 * entrance does, and its subclasses add the state of their own play.
 */
public class WebEntranceModel extends BaseEntranceModel {

    public WebEntranceModel(RoomAppModel roomAppModel) {
        super(roomAppModel);
    }
}
