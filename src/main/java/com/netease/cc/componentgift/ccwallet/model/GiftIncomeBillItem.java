/*
 * Serializable row model for the game income list. One class serves both detail records and month
 * divider bars, told apart by viewType, which defaults to the record type. Bar rows use
 * currentMonth and currentMonthTotal, while record rows use the state, time, amount, game and user
 * fields. Gson maps those from the JSON keys named in the annotations.
 */
package com.netease.cc.componentgift.ccwallet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 三人游戏收益记录
 * 这里根据显示收益/月份分界线定义了不同viewType
 */
public class GiftIncomeBillItem implements Serializable {
    /**
     * 缺省则按显示具体收益记录处理
     */
    public int viewType = VIEW_TYPE_RECORD;
    /**
     * Row kinds stored in viewType. SanrenIncomeModel.createTitleModel sets VIEW_TYPE_BAR.
     */
    public static final int VIEW_TYPE_RECORD = 1;
    public static final int VIEW_TYPE_BAR = 2;

    /**
     * 标识这个item 属于哪个月
     */
    public int currentMonth;
    /**
     * 该月总收益
     */
    public long currentMonthTotal;

    /**
     * The named values of state. The field is a plain int, so other values are kept as received.
     */
    public static final int ORDER_STATE_TAKE = 1;
    public static final int ORDER_STATE_REJECT = 2;
    public static final int ORDER_STATE_REVOKE = 8;
    public static final int ORDER_STATE_TIMEOUT = 9;

    /** 返回内容依据状态不同而有不同 */
    public int state;
    /** 时间 */
    public String dateTime;
    /** 收益金货 */
    @SerializedName("goldingot")
    public long goldinGot;
    /** 游戏名 */
    @SerializedName("gamename")
    public String gameName;
    /** 游戏类别 */
    @SerializedName("gametype")
    public String gameType;
    /** 头像地址 */
    @SerializedName("purl")
    public String pUrl;
    /** 昵称 */
    public String nickname;
    /**
     * Not annotated, so Gson fills it from a JSON key literally named uid.
     */
    public int uid;
    /** 礼物名 */
    @SerializedName("giftname")
    public String giftName;


}
