package com.netease.cc.activity.channel.protector;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

/**
 * One protector (guardian) of an anchor as the protector list gives it: the protector's own row,
 * the chief protector, the week star or the entry bar (show, texts, backgrounds and links). The
 * list adapters pick the row layout from viewType.
 */
public class AnchrorProtectorModel extends JsonModel {

    @SerializedName("uid")
    public int uid;

    @SerializedName("nick")
    public String nick;

    @SerializedName("ptype")
    public int ptype;

    @SerializedName("head_url")
    public String headUrl;

    @SerializedName("privilege_lv")
    public int privilegeLv;

    @SerializedName("exp")
    public long exp;

    @SerializedName("day")
    public int day;

    @SerializedName("rank")
    public int rank;

    /** 入口条：1 时显示 */
    @SerializedName("show")
    public int show;

    @SerializedName("filter_gametypes")
    public List<Integer> filterGameTypes;

    @SerializedName("content")
    public String content;

    @SerializedName("btn_text")
    public String btnText;

    @SerializedName("btn_bg")
    public String btnBg;

    @SerializedName("bar_bg")
    public String barBg;

    @SerializedName("game_url")
    public String gameUrl;

    @SerializedName("ent_url")
    public String entUrl;

    @SerializedName("ent_gametypes")
    public List<Integer> entGametypes;

    public int viewType;

    /**
     * A protector as the server lists it: a protector row (3) until showInfo gives it another role.
     */
    public AnchrorProtectorModel() {
        this.viewType = 3;
    }

    /**
     * A row of the protector list that carries no user, only its view type.
     */
    public AnchrorProtectorModel(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
