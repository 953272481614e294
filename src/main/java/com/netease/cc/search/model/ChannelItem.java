/*
 * Channel entry deserialized from JSON, with server keys mapped by SerializedName and 0/1 integer
 * flags read through boolean helpers.
 */
package com.netease.cc.search.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class ChannelItem extends JsonModel {
    public int roomId;
    @SerializedName("subid")
    public int subid;
    @SerializedName("app_id")
    public int channelTemplateType;
    @SerializedName("ch_name")
    public String chname;
    @SerializedName("is_live")
    public int live;//是否直播
    @SerializedName("has_pass")
    public int haspass = 0;
    public boolean hasPriv = false;
    public boolean isReception = false;
    @SerializedName("hot_score")
    public int hotScore;

    public int number; //频道访问在线人数
    public int pnum; //房间频道访问在线人数

    public int mode; //开麦模式
    public int seats; //开麦位置
    public int seat_num;
    public String time;

    public boolean hasPass() {
        return haspass == 1;
    }

    /**
     * Only 1 counts as live, so a missing or unexpected is_live value reads as not live.
     */
    public boolean isLive() {
        return live == 1;
    }


}
