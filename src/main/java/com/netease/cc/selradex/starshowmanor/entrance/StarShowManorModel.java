/*
 * Entrance model for the manor that builds on WebEntranceModel, passing the room app model to the
 * superclass. It adds level, stage, remaining seconds and drop count as plain fields.
 */
package com.netease.cc.selradex.starshowmanor.entrance;

import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.web.WebEntranceModel;

public class StarShowManorModel extends WebEntranceModel {


    /**
     * 2阶段
     */
    public static final int MANOR_LEVEL_2 = 2;
    /**
     * 3阶段
     */
    public static final int MANOR_LEVEL_3 = 3;
    /**
     * 4阶段
     */
    public static final int MANOR_LEVEL_4 = 4;
    /**
     * 5阶段
     */
    public static final int MANOR_LEVEL_5 = 5;

    /**
     * Together with the constants above, the levels cover 0 through 5.
     */
    public static final int MANOR_LEVEL_0 = 0;

    public static final int MANOR_LEVEL_1 = 1;

    public StarShowManorModel(RoomAppModel appModel) {
        super(appModel);
    }

    /**
     * 当前阶段
     */
    public int levelId;
    /**
     * 当前经验值
     */
    public int stage;
    /**
     * 距离下线剩余秒数
     */
    public int leftSecond;
    /**
     * 掉落袁可数量
     */
    public int dropNumber;

}
