package com.netease.cc.ixtaria;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

/**
 * An anchor's accompany skill: the anchor, the skill with its price and scores, and the anchor's
 * order count. Parsed from the accompany TCP/HTTP data and handed on in bundles.
 */
public class IxtaRiaAnchorSkillInfo extends JsonModel {

    @SerializedName("anchor_info")
    public AnchorInfo anchorInfo;

    @SerializedName("skill_info")
    public Skill skill;

    @SerializedName("order_cnt")
    public int orderCnt;

    public static class AnchorInfo extends JsonModel {
        public int uid;
        public String name = "";
        public String icon = "";
        /** 0 female, 1 male, 2 unknown. */
        public int gender;
        @SerializedName("order_cnt")
        public int orderCnt;
    }

    public static class Skill extends JsonModel {
        public int id;
        public String name = "";
        public String icon = "";
        /** Currency of the price, e.g. "C券". */
        public String type = "";
        /** Unit of the price, e.g. "/局". */
        public String unit = "";
        public int prize;
        @SerializedName("is_yiyuan")
        public int isYiYuan;
        @SerializedName("real_cquan")
        public int realCquan;
        /** End of the discount, in seconds. */
        @SerializedName("over_ts")
        public long overTs;
        public String strength = "";
        @SerializedName("strength_img")
        public String strengthImg = "";
        @SerializedName("skill_introduce")
        public String skillIntroduce = "";
        @SerializedName("audio_introduce")
        public String audioIntroduce = "";
        @SerializedName("audio_duration")
        public int audioDuration;
        @SerializedName("pay_count")
        public int payCount;
        @SerializedName("speed_avr")
        public float speedAvr;
        @SerializedName("attit_avr")
        public float attitAvr;
        @SerializedName("accept_order")
        public int acceptOrder;
        @SerializedName("show_list")
        public List<GameInfo> showList;

        public static class GameInfo extends JsonModel {
            public String name = "";
            public List<String> value;
        }
    }
}
