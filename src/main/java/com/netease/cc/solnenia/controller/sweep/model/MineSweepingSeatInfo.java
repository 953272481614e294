/*
 * Describes one seat's box as parsed from seat_info: its type, open state, level and score
 * progress toward a target. The constants give the values that type and stu take, and
 * SingleSweepingBoxLayout reads these fields to draw the box.
 */
package com.netease.cc.solnenia.controller.sweep.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * 扫雷麦位信息
 */
public class MineSweepingSeatInfo extends JsonModel {

    /**
     * Values for type; stu is compared with STATUS_OPEN to decide whether the progress bar is
     * hidden.
     */
    public static final int TYPE_REWARD = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_BOMB = 3;
    public static final int STATUS_CLOSE = 0;
    public static final int STATUS_OPEN = 1;
    /**
     * 目标值
     */
    public int target;
    /**
     * 分数
     */
    public int score;
    /**
     * 0：未开，1：已开
     */
    public int stu;
    /**
     * 类型：1：奖励，2：空，3：地雷
     */
    public int type;
    /**
     * 序号
     */
    public int seq;
    /**
     * 从0开始的等级
     */
    @SerializedName(value = "box_lv")
    public int boxLv;

    /**
     * 用户是否在本轮打开了盲盒
     */
    public boolean openedInThisRound;
}
