package com.netease.cc.activity.channel.common.mine.pointmall;

import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;

/**
 * Entrance of the point mall; its row shows the user's points from pointMallInfo.
 */
public class PointMallMinePlayModel extends BaseMinePlayModel {

    public PointMallMinePlayModel() {
        entranceType = TYPE_POINTS_MALL;
    }
}
