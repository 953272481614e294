/*
 * Event for a user action in the detail info pop window: an action code from the constants below
 * plus an optional payload.
 */
package com.netease.cc.gift.detailpopwin.model;

import java.io.Serializable;

public class DetailInfoPopWinEvent implements Serializable {

    /**
     * 页面关闭
     */
    public static final int ACTION_DISMISS_POP_WIN = 0;

    /**
     * 点击查看
     */
    public static final int ACTION_CLICK_CHECK = 1;

    /**
     * 点击链接
     */
    public static final int ACTION_CLICK_LINK = 2;

    /**
     * 点击门票充值
     */
    public static final int ACTION_CLICK_TICKET = 3;

    /**
     * 点击钻石抽奖
     */
    public static final int ACTION_CLICK_DIAMOND_LOTTERY = 5;

    /**
     * 点击钱包
     */
    public static final int ACTION_CLICK_WALLET = 6;

    /**
     * One of the ACTION_ codes: 0 to 3, 5 or 6. No constant uses 4.
     */
    public int action;

    /**
     * The payload's meaning depends on action. Because it is typed as Object, receivers must cast
     * it.
     */
    public Object object;

    public DetailInfoPopWinEvent(int action, Object object) {
        this.action = action;
        this.object = object;
    }

    /**
     * Leaves object null.
     */
    public DetailInfoPopWinEvent(int action) {
        this.action = action;
    }
}
