/*
 * Holds an anchor's level record read from JSON, with Gson mapping the server's snake_case keys
 * onto the fields; two helpers turn the type string and the 0/1 anchor flag into booleans.
 */
package com.netease.cc.services.global.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * 主播等级信息
 */

public class AnchorLevelInfo extends JsonModel {

    public static final String GAME = "game";
    public static final String ENT = "ent";
    public static final String MOBILE = "mobile";

    public int uid;

    @SerializedName("anchor_type")
    public String anchortype;

    @SerializedName("anchor_lv")
    public int anchorlevel;

    @SerializedName("anchor_lv_icon")
    public String anchorlevelUrl;

    @SerializedName("game_guild")
    public int gameGuild;

    @SerializedName("ent_guild")
    public int entGuild;
    @SerializedName("last_live_info_str")
    public String lastLiveInfoStr;

    @SerializedName("is_anchor")
    public int isAnchor;//1 是 0否
    @Override
    public String toString() {
        return "AnchorLevelInfo{" +
                "uid=" + uid +
                ", anchortype=" + anchortype +
                ", anchorlevel=" + anchorlevel +
                ", game_guild=" + gameGuild +
                ", ent_guild=" + entGuild +
                '}';
    }

    /**
     * The comparison starts from the constants, so a null anchortype gives false, and so does
     * "mobile".
     */
    public boolean hasFansGroup() {
        //游戏、娱乐主播有片友群
        return GAME.equals(anchortype) || ENT.equals(anchortype);
    }

    public boolean isAnchor(){
        // Only exactly 1 counts; 0, a missing key or any other value yields false.
        return isAnchor == 1;
    }
}
