/*
 * Holds the treasure-hunt entrance state that the controller fills from server replies and
 * countdown ticks.
 */
package com.netease.cc.selradex.treasurehunt;

import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.web.WebEntranceModel;

public class TreasureHuntEntranceModel extends WebEntranceModel {

    public boolean open = false;
    public int room_state;
    //游戏状态剩余时间,单位秒
    public int room_state_time;

    public TreasureHuntEntranceModel(RoomAppModel roomAppModel) {
        super(roomAppModel);
    }

    /**
     * Example: state 1 with 5 seconds left gives true; at 0 seconds it gives false.
     */
    public boolean isCountdownState() {
        return room_state == 1 && room_state_time > 0;
    }
}
