package com.netease.cc.activity.pk;

/**
 * Chest states; HIDE is the default of BaseVideoLinkChestInfo.pkStatus.
 */
public enum PK_CHEST_STATUS {
    CLOSE,//未开
    OPENED,//已开，但是未领取
    CAN_TAKE,//可领取
    HIDE;//隐藏状态
}
