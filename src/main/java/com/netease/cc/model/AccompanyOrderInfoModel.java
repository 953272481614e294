/*
 * Holds one accompany order as Gson parses it from JSON. The ordered skill and the anchor are
 * nested OrderSkillBean and AnchorInfoBean objects. All three classes implement Serializable, so
 * the whole order, nested beans included, can be written with Java serialization. After parsing,
 * setters can change only the countdown and the skill's type and unit. isYiYuan and realConsume
 * are public fields, and every other value is read through a getter.
 */
package com.netease.cc.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One accompany order as the order service sends it: the ordered skill, the anchor, the state and
 * the seconds left before it lapses.
 */
public class AccompanyOrderInfoModel implements Serializable {

    @SerializedName("order_id")
    private String orderId;
    @SerializedName("anchor_uid")
    private int anchorUid;
    private int state;
    private int count;
    @SerializedName("create_time")
    private String createTime;
    /** Seconds left; negative when the order has no countdown. */
    private int countdownSec;
    @SerializedName("is_give_star")
    private int isGiveStar;
    /** 1 for a one-yuan first order, which is paid at realConsume. */
    @SerializedName("is_yi_yuan")
    public int isYiYuan;
    @SerializedName("real_consume")
    public long realConsume;
    @SerializedName("order_skill")
    private OrderSkillBean orderSkill;
    @SerializedName("anchor_info")
    private AnchorInfoBean anchorInfo;

    public String getOrderId() {
        return orderId;
    }

    public int getAnchorUid() {
        return anchorUid;
    }

    public int getState() {
        return state;
    }

    public int getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCountdownSec() {
        return countdownSec;
    }

    /**
     * The order's only setter, so the seconds left can be replaced after parsing.
     */
    public void setCountdownSec(int countdownSec) {
        this.countdownSec = countdownSec;
    }

    public int getIsGiveStar() {
        return isGiveStar;
    }

    public OrderSkillBean getOrderSkill() {
        return orderSkill;
    }

    public AnchorInfoBean getAnchorInfo() {
        return anchorInfo;
    }

    /**
     * Must be Serializable as well, since serializing the order writes this object; a
     * non-Serializable value here would throw NotSerializableException.
     */
    public static class OrderSkillBean implements Serializable {

        private int id;
        private String name;
        private String icon;
        private int prize;
        private int count;
        /** Currency word shown before the unit, e.g. C券. */
        private String type;
        private String unit;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getPrize() {
            return prize;
        }

        public int getCount() {
            return count;
        }

        public String getType() {
            return type;
        }

        /**
         * Type and unit are the skill's only fields with setters, so their text can be replaced
         * after Gson fills them.
         */
        public void setType(String type) {
            this.type = type;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    public static class AnchorInfoBean implements Serializable {

        private int uid;
        private String name;
        private String icon;

        public int getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
