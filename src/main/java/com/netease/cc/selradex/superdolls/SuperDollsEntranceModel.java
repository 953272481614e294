package com.netease.cc.selradex.superdolls;

import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.web.WebEntranceModel;

/**
 * The super dolls entrance: whether the play shows, its stage and the seconds left in it, as the
 * 42022 reply gives them.
 */
public class SuperDollsEntranceModel extends WebEntranceModel {

    public boolean show_entrance = false;

    public int stage;

    // 阶段剩余时间,单位秒
    public int remaining_sec;

    public SuperDollsEntranceModel(RoomAppModel roomAppModel) {
        super(roomAppModel);
    }

    /**
     * Stage 1 counts down, as the treasure hunt's room_state 1 does; the text shows only while
     * seconds remain.
     */
    public boolean isCountdownState() {
        return stage == 1;
    }
}
