/*
 * Groups the JSON-mapped types that describe the outcome of opening boxes: delayed-settlement
 * entries, bomb info with the seats it affected, reward info with the users shown, and the reward
 * itself. Gson fills fields by name or by their SerializedName keys, and small helper methods turn
 * the server's int flags and level/seq pairs into booleans. The reward checks compare each shown
 * user's uid with UserDataManager.getUid() at call time, so their answer depends on the logged-in
 * session. MineSweepingStatusModel.Info holds these nested types for its round, reward and bomb
 * fields.
 */
package com.netease.cc.solnenia.controller.sweep.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

import app.util6.CollectionUtils;

import user.session.UserDataManager;

/**
 * 开盲盒的结果
 */
public class MineSweepingOpenResultModel extends JsonModel {

    /**
     * 延迟结算信息
     */
    public static class RoundEmptyInfo extends JsonModel {
        /**
         * 延迟结算的box的level
         */
        @SerializedName(value = "box_lv")
        public int boxLv;
        /**
         * 开盲盒的顺序
         */
        public int seq;
        /**
         * 名称
         */
        public String name;
        /**
         * 是否开启过
         */
        @SerializedName(value = "is_open")
        public int isOpen;

        /**
         * Only the value 1 counts as opened; 0 and any other value read as not opened.
         */
        public boolean isOpen() {
            return isOpen == 1;
        }

    }

    /**
     * 开地雷的信息
     */
    public static class BombBoxInfo extends JsonModel {
        /**
         * 序号
         */
        public int seq;
        /**
         * 开地雷造成的减小角色等级
         */
        public int decr;
        /**
         * 名称，地雷
         */
        public String name;
        /**
         * 减小角色等级影响到的满足要求的麦位列表
         */
        @SerializedName(value = "decr_seq")
        public List<BombAffectInfo> bombAffectInfos;
        /**
         * 开启了box的level
         */
        @SerializedName(value = "box_lv")
        public int boxLv = -1;

        /**
         * 是否开启了触发地雷的box
         *
         * @return 是否开启地雷
         */
        public boolean isOpenBomb() {
            // boxLv defaults to -1, so a payload without box_lv never counts as a bomb opening;
            // seq must also be positive. For example, boxLv 0 with seq 3 gives true, and boxLv 2
            // with seq 0 gives false.
            return boxLv > -1 && seq > 0;
        }
    }

    /**
     * 开地雷影响的信息
     */
    public static class BombAffectInfo extends JsonModel {
        /**
         * 被影响，减少的level
         */
        public int decr;
        /**
         * 被影响的麦位号
         */
        public int seq;
        /**
         * 被影响用户的游戏内称号
         */
        public String name;
        /**
         * 被影响用户的头像
         */
        public String icon;
        /**
         * 是否在开地雷被丢的礼帽
         *
         * @see #isLoseHat()
         */
        public int hat;
        /**
         * 被影响用户的uid
         */
        public int uid;

        /**
         * 是否被丢了礼帽
         *
         * @return 是否丢了礼帽
         */
        public boolean isLoseHat() {
            // Only hat equal to 1 means the hat was lost; any other value means it was kept.
            return hat == 1;
        }
    }

    /**
     * 奖励信息
     */
    public static class RewardInfo extends JsonModel {
        /**
         * 开奖的麦位号
         */
        public int seq;
        /**
         * 奖励
         */
        public Reward reward;
        /**
         * 展示的开盲盒用户
         */
        @SerializedName(value = "show")
        public List<RewardUserInfo> rewardUserInfos;
        /**
         * 开启了box的level
         */
        @SerializedName(value = "box_lv")
        public int boxLv = -1;
        /**
         * 当前用户获得了MVP
         */
        public boolean isCurrentMvp() {
            // A null or empty show list yields false without reading the uid; otherwise the first
            // entry that is both MVP and the current user's uid ends the scan with true.
            if (CollectionUtils.isNotEmpty(rewardUserInfos)) {
                for (RewardUserInfo info : rewardUserInfos) {
                    if (info.isMvp() && info.uid == UserDataManager.getUid()) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 当前用户在开盲盒的用户中
         */
        public boolean isCurrentUserInRewardList() {
            // Same scan as isCurrentMvp but without the MVP test, so any shown entry carrying the
            // current uid counts.
            if (CollectionUtils.isNotEmpty(rewardUserInfos)) {
                for (RewardUserInfo info : rewardUserInfos) {
                    if (info.uid == UserDataManager.getUid()) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 是否开到奖了
         *
         * @return 开奖的level不小于0且seq大于0
         */
        public boolean isOpenReward() {
            // Because boxLv defaults to -1, a payload that omits box_lv never counts as a reward,
            // even when seq is set.
            return boxLv > -1 && seq > 0;
        }
    }

    /**
     * 开奖用户信息
     */
    public static class RewardUserInfo extends JsonModel {
        /**
         * 获得了mvp，玩家可获得礼帽
         */
        public int mvp;
        /**
         * 开盲盒得到的分数
         */
        public int sco;
        /**
         * 中奖用户的头像
         */
        public String icon;
        /**
         * 中奖用户的uid
         */
        public int uid;

        /**
         * 是否得到了mvp
         */
        public boolean isMvp() {
            // Only 1 means MVP; 0 and any other value mean no MVP.
            return mvp == 1;
        }

    }

    /**
     * 开盲盒获得的奖励
     */
    public static class Reward extends JsonModel {
        /**
         * 礼物id
         */
        @SerializedName(value = "saleid")
        public int saleId;
        /**
         * 名称
         */
        public String name;
        /**
         * 数量
         */
        public int count;
        /**
         * 图标
         */
        public String icon;
        /**
         * 购买需要的金币数量
         */
        @SerializedName(value = "goldingot")
        public int goldGot;
    }

}
