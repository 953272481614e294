/*
 * Parsed profile for an anchor: anchor info, rating averages, skill list, discount flag, order
 * count, bound room and an order link. SerializedName maps the JSON keys that differ from the Java
 * names; the other fields use their own names.
 */
package com.netease.cc.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.utils.JsonModel;

import java.util.List;

public class UserIxtaRiaInfoModel extends JsonModel {

    @SerializedName("anchor_info")
    public AnchorInfo anchorInfo;
    public float attit_avr;
    @SerializedName("skill_list")
    public List<IxtaRiaAnchorSkillInfo.Skill> companion_games;
    @SerializedName("is_discount")
    public int isDiscount;
    public int order_cnt;
    public UserRoomInfo room_info;
    public float speed_avr;
    @SerializedName("goto_order")
    public String orderUrl = "";

    /**
     * Returns an empty Skill subtype, so a skill list can hold an entry that is told apart by its
     * type.
     */
    public static MoreItem newMoreItem() {
        return new MoreItem();
    }

    public static class MoreItem extends IxtaRiaAnchorSkillInfo.Skill {

    }

    public class AnchorInfo extends JsonModel {
        public String icon = "";
        public String name = "";
        public int uid;
    }

    public class UserRoomInfo extends JsonModel {
        public int bound;
        public int room_id;
        public int subcid;

        /**
         * Only a bound value of 1 counts as bound; 0 and any other value return false.
         */
        public boolean isBound() {
            return bound == 1;
        }
    }
}
