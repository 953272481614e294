package com.netease.cc.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * One accompany skill of a player ("skill_info" of sid 41927 cid 12). acceptOrder 1 means the
 * player takes orders for this game.
 */
public class AccompanySkillModel extends JsonModel {
    @SerializedName("game_type")
    public int gameType;
    @SerializedName("accept_order")
    public int acceptOrder;
}
