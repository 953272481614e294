/*
 * Gson-mapped model of a followed user entry. It holds profile fields, order counts, seat state
 * and a list of skill entries, and each skill is its own nested JSON model.
 */
package com.netease.cc.activity.user.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

public class UserCareZalreBexLiveInfo  extends JsonModel {

    public int cid;
    public String nickname;
    public int uid;
    public String sign;
    public String purl;
    public int ptype;
    public int gender;
    @SerializedName("order_cnt_each")
    public int orderCntEach;
    @SerializedName("order_cnt_anchor")
    public int orderCntAnchor;
    public String feed;
    @SerializedName("is_on_seat")
    public int isOnSeat;
    public int rid;
    public String sortType;

    @SerializedName("skill_info")
    public List<SkillInfoBean> skillInfo;


    /**
     * An element of skillInfo. Its audit time is kept as the raw string from JSON.
     */
    public static class SkillInfoBean extends JsonModel{

        public String img;
        public int gametype;
        public String gamename;
        @SerializedName("accept_order")
        public int acceptOrder;
        @SerializedName("audit_time")
        public String auditTime;

    }
}
