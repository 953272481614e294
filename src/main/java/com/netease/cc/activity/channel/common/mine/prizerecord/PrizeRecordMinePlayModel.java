/*
 * Model for the prize-record entrance (entranceType 3); whether it expands depends on the current
 * room's count of new prizes.
 */
package com.netease.cc.activity.channel.common.mine.prizerecord;

import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;
import com.netease.cc.activity.channel.roomcontrollers.RoomMineController;

import app.common.RoomManager;

import room.ui.RoomFragmentCallback;
import room.ui.RoomUiCallback;

public class PrizeRecordMinePlayModel extends BaseMinePlayModel {

    public int newPrizeNum = 0;

    public PrizeRecordMinePlayModel() {
        this.entranceType = 3;
        refreshNewPrizeNum();
    }

    /**
     * Reads the count from the current room's RoomMineController. When there is no fragment-backed
     * room or no controller, newPrizeNum keeps its previous value, which starts at 0.
     */
    private void refreshNewPrizeNum() {
        RoomUiCallback room = RoomManager.getInstance().getCurrentRoom();
        if (room instanceof RoomFragmentCallback) {
            RoomMineController controller = (RoomMineController) ((RoomFragmentCallback) room).getRoomFragment()
                    .getControllerByName(RoomMineController.class.getName());
            if (controller != null) {
                this.newPrizeNum = controller.getNewNum();
            }
        }
    }

    @Override
    public boolean isNeedExpand() {
        //更新一次数据
        refreshNewPrizeNum();
        // Re-reads the count before answering, so a count cleared since construction collapses the
        // entry.
        return newPrizeNum > 0;
    }
}
