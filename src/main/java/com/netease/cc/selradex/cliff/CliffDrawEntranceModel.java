package com.netease.cc.selradex.cliff;

import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.web.WebEntranceModel;

import app.constants.RoomGameConstants;

/**
 * The cliff draw entrance: the draw shown (1 common, 2 senior), its gift, lucky times and the
 * countdown left in ms, as the 41647 replies give them.
 */
public class CliffDrawEntranceModel extends WebEntranceModel {

    public int modelType;

    public int countDown;

    public int luckyTimes;

    public int saleid;

    public boolean isOpen;

    public int tid;

    public CliffDrawEntranceModel(RoomAppModel roomAppModel) {
        super(roomAppModel);
    }

    public boolean isCliffDraw() {
        return RoomGameConstants.GAME_CLIFF_DRAW.equals(playId);
    }
}
