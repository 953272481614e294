/*
 * Holds the three states a PK chest can be in.
 */
package com.netease.cc.activity.pk;

public final class StarVideoLinkPkConstants {

    public enum CHEST_STATUS {
        CLOSE,//宝箱关闭
        OPENED,//宝箱打开
        CAN_TAKE//宝箱可领取
    }
}
