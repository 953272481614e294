/*
 * Holds an order pushed to the companion-play workbench, filled from JSON by the serialized names.
 * Two instances are equal only when they are the same concrete class with equal orderId, so the
 * other fields, including the nested skill, play no part in equals or hashCode.
 */
package com.netease.cc.main.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.Objects;

/**
 * @Description: 陪玩工作台订单推送模型
 */
public class AccompanyOrderPushModel extends JsonModel {
    /**
     * order_uid : 指定玩家的uid
     * user_name : 下单玩家的昵称
     * order_id : 订单id
     * countdown_sec : 弹窗关闭按钮随机倒计时时长，单位s
     * order_skill : 下单的技能
     */

    @SerializedName("order_uid")
    public int orderUid;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("countdown_sec")
    public int countdownSec;

    @SerializedName("order_skill")
    public OrderSkill orderSkill;

    public static class OrderSkill extends JsonModel {
        /**
         * prize : 单价
         * count : 时长
         * unit : 时长单位
         */

        public int id;

        public String name;

        public int prize;

        public int count;

        public String unit;

        public String type;

        public String icon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AccompanyOrderPushModel that = (AccompanyOrderPushModel) o;
        // Objects.equals treats two null orderIds as equal, so two orders that both lack an id
        // compare equal and share one hash.
        return Objects.equals(orderId, that.orderId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(orderId);
    }
}
