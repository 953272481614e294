/*
 * Serializable row model for the withdrawal history list. One class serves both detail records and
 * month divider bars, chosen by viewType, which defaults to record. Bar items are built with
 * createBarItem and only use selectMonth and selectMonthTotal.
 */
package com.netease.cc.componentgift.ccwallet.model;

import java.io.Serializable;

/**
 * 提现记录，viewType为2时是时间分界线
 */
public class WithdrawRecordItem implements Serializable {
    /**
     * 缺省则按显示具体记录处理
     */
    public int viewType = VIEW_TYPE_RECORD;
    /**
     * Values stored in viewType; only createBarItem sets VIEW_TYPE_BAR.
     */
    public static final int VIEW_TYPE_RECORD = 1;
    public static final int VIEW_TYPE_BAR = 2;

    /**
     * 标识这个item 属于哪个月
     */
    public int selectMonth;
    /**
     * 该月总提现
     */
    public long selectMonthTotal;

    /** 提现金额 */
    public int rmb;
    /** 状态 */
    public String status;
    /** 创建时间 */
    public String create_time;
    /** 订单号 */
    public String order_id;
    /** 昵称 */
    public String nickname;
    /** cuteid */
    public int cuteid;




    /**
     * The int total is widened into the long field. For example, createBarItem(5, 300) gives a bar
     * with month 5 and total 300, with the record fields left at their defaults.
     */
    public static WithdrawRecordItem createBarItem(int month, int monthTotal) {
        WithdrawRecordItem item = new WithdrawRecordItem();
        item.viewType = VIEW_TYPE_BAR;
        item.selectMonth = month;
        item.selectMonthTotal = monthTotal;
        return item;
    }
}
