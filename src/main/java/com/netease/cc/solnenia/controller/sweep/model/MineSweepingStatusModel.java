/*
 * Parses one minesweeping status payload and answers yes/no questions about it for the UI. The
 * top-level fields carry round, end state and seat number, while the nested Info holds gifts,
 * seats and the per-round result objects defined in MineSweepingOpenResultModel. Each query method
 * checks info and the relevant nested object for null before delegating, so a payload without info
 * answers false instead of throwing. An isOver value above 0 means the round ended, and the
 * IS_OVER_STATUS constants name the reason.
 */
package com.netease.cc.solnenia.controller.sweep.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

import app.util6.CollectionUtils;

public class MineSweepingStatusModel extends JsonModel {

    /**
     * Reasons stored in isOver: 0 means the round is still running, and any positive value means
     * it ended for the named cause.
     */
    public static final int IS_OVER_STATUS_NOT = 0;
    public static final int IS_OVER_STATUS_OPEN_REWARD = 1;
    public static final int IS_OVER_STATUS_OPEN_BOMB = 2;
    public static final int IS_OVER_STATUS_CLOSE = 3;
    public static final int IS_OVER_STATUS_OPEN_EMPTY = 4;
    /**
     * 返回码
     */
    public int code = -1;
    /**
     * 轮次
     */
    public int round;
    /**
     * 结束状态，0:未结束，大于0:已结束
     *
     * @see #IS_OVER_STATUS_NOT
     * @see #IS_OVER_STATUS_OPEN_REWARD
     * @see #IS_OVER_STATUS_OPEN_BOMB
     * @see #IS_OVER_STATUS_OPEN_EMPTY
     * @see #IS_OVER_STATUS_CLOSE
     */
    @SerializedName(value = "is_over")
    public int isOver;
    public int fromid;
    /**
     * 玩家打开盲盒的序号。该序号对应seat_info中的seq
     */
    public int seq;
    /**
     * 说明页面链接
     */
    public String desc_url;
    /**
     * 礼物id列表
     */
    public List<Integer> saleids;
    /**
     * 已加入的玩家uid
     */
    @SerializedName(value = "joined_uids")
    public List<Integer> joinedUids;
    /**
     * 房间信息
     */
    public Info info;

    /**
     * 是否有显示的弹窗
     *
     * @return true 有，false，没有
     */
    public boolean isNeedShowDialog() {
        // True if any of the three results needs a dialog. Only the bomb case also requires isOver
        // to be IS_OVER_STATUS_OPEN_BOMB; the empty and reward cases look only at info. For
        // example, isOver 0 with a non-empty round_info still returns true.
        return isOpenEmpty() || isOverByOpenBomb() || isOpenReward();
    }

    /**
     * 是否在本轮扫雷中，是否开启延期结算box
     *
     * @return true 有延期结算box的信息，false，没有
     */
    public boolean isOpenEmpty() {
        // Only the presence of at least one round_info entry decides this; isOver is not checked.
        return info != null && CollectionUtils.isNotEmpty(info.roundEmptyInfos);
    }

    /**
     * 是否在本轮扫雷中，开出过地雷
     *
     * @return true,开box出现过地雷
     */
    public boolean isOpenBomb() {
        if (info != null && info.bombBoxInfo != null) {
            // Delegates to BombBoxInfo.isOpenBomb, so a missing box_lv (default -1) or a seq of 0
            // yields false.
            return info.bombBoxInfo.isOpenBomb();
        }
        return false;
    }

    /**
     * 是否在本轮扫雷中，开出过奖励
     *
     * @return true 开box出现过奖励
     */
    public boolean isOpenReward() {
        if (info != null && info.rewardInfo != null) {
            return info.rewardInfo.isOpenReward();
        }
        return false;
    }

    /**
     * 检测当前轮次是否结束，根据isOver字段判断
     *
     * @return true 表示结束了。false是没有结束
     */
    public boolean isOver() {
        // Any positive value counts, including ones without a named constant.
        return isOver > 0;
    }

    /**
     * 检测当前轮次是否是开出地雷结束的
     *
     * @return true，开出地雷结束当前轮次
     */
    public boolean isOverByOpenBomb() {
        // Needs both the bomb end code and a bomb entry that passes isOpenBomb; isOver 2 with
        // missing bomb_info returns false.
        return isOver == IS_OVER_STATUS_OPEN_BOMB
                && info != null
                && info.bombBoxInfo != null
                && info.bombBoxInfo.isOpenBomb();
    }

    /**
     * 检测当前轮次是否是开出延期结算box结束的
     *
     * @return true，开出延期结算box结束当前轮次
     */
    public boolean isOverByOpenEmpty() {
        // Needs both the empty end code and at least one round_info entry; isOver 4 with an empty
        // list returns false.
        return isOver == IS_OVER_STATUS_OPEN_EMPTY && info != null && CollectionUtils.isNotEmpty(info.roundEmptyInfos);
    }

    /**
     * 是否是房主关闭扫雷导致的结束
     *
     * @return true 表示在扫雷中房主关闭了扫雷
     */
    public boolean isOverByHost() {
        // Looks only at the end code, so it works even when info is null.
        return isOver == IS_OVER_STATUS_CLOSE;
    }

    /**
     * 是否已开始
     *
     * @return true，有初始盲盒礼物
     */
    public boolean isStart() {
        // The round counts as started once init_gift has at least one entry.
        return info != null && CollectionUtils.isNotEmpty(info.initGifts);
    }

    @Override
    public String toString() {
        return "MineSweepingStatusModel{" +
                "code=" + code +
                ", round=" + round +
                ", isOver=" + isOver +
                ", info=" + info +
                ", fromid=" + fromid +
                ", seq=" + seq +
                ", desc_url='" + desc_url + '\'' +
                ", saleids=" + saleids +
                ", joinedUids=" + joinedUids +
                '}';
    }

    /**
     * 房间信息
     */
    public static class Info extends JsonModel {
        /**
         * 盲盒礼物
         */
        @SerializedName(value = "init_gift")
        public List<MineSweepingGiftModel> initGifts;
        /**
         * 位置信息，包括位置状态
         */
        @SerializedName(value = "seat_info")
        public List<MineSweepingSeatInfo> seatInfos;
        /**
         * 延迟结算的盲盒信息
         *
         * @see MineSweepingOpenResultModel.RoundEmptyInfo
         */
        @SerializedName(value = "round_info")
        public List<MineSweepingOpenResultModel.RoundEmptyInfo> roundEmptyInfos;
        /**
         * 奖励信息
         */
        @SerializedName(value = "reward_info")
        public MineSweepingOpenResultModel.RewardInfo rewardInfo;
        /**
         * 当前奖励
         */
        @SerializedName(value = "curr_reward")
        public CurrentReward currReward;
        /**
         * 地雷的信息
         */
        @SerializedName(value = "bomb_info")
        public MineSweepingOpenResultModel.BombBoxInfo bombBoxInfo;
        /**
         * 各类box的数量
         */
        @SerializedName(value = "box_res")
        public MineSweepBoxResModel boxResModel;
    }

    /**
     * The JSON key "null" is mapped to nullBoxSize because null is a reserved word in Java.
     */
    public class MineSweepBoxResModel extends JsonModel {
        /**
         * 空box数量
         */
        @SerializedName(value = "null")
        public int nullBoxSize;
        /**
         * 地雷数
         */
        public int bomb;
        /**
         * box数
         */
        public int box;
    }

    /**
     * Reward currently on offer; the goldingot key maps to goldGot.
     */
    public static class CurrentReward extends JsonModel {
        public int num;
        public String name;
        public String icon;

        @SerializedName(value = "goldingot")
        public int goldGot;
    }

}
