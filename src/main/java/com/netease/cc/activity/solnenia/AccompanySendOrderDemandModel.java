package com.netease.cc.activity.solnenia;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

/**
 * The order demand a boss sends out in an accompany room (sid 41253 cid 16609 "order").
 * gender: 0 unlimited, 1 male, 2 female. price is [low, high], -1 meaning no limit. createTime is
 * in seconds.
 */
public class AccompanySendOrderDemandModel extends JsonModel {
    public static final int STATUS_SENDING = 1;

    @SerializedName("order_id")
    public String orderId;
    @SerializedName("boss_uid")
    public int bossUid;
    @SerializedName("game_type")
    public int gameType;
    public String skill;
    public int gender;
    public List<Integer> price;
    public String remark;
    @SerializedName("create_time")
    public long createTime;
    public int status;

    public boolean isOrderSending() {
        return status == STATUS_SENDING;
    }
}
