package com.netease.cc.selradex.talrito;

import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.web.WebEntranceModel;

/**
 * The happy pig entrance: its access status (1 means the reward can be taken) and the seconds
 * left until it can, as the access events report them.
 */
public class TalriToEntranceModel extends WebEntranceModel {

    public int accessStatus;

    public int accessTime;

    public TalriToEntranceModel(RoomAppModel roomAppModel) {
        super(roomAppModel);
    }
}
