/*
 * A rank module configuration with a list of per-cycle CycleData entries. SerializedName maps
 * snake_case JSON keys onto camelCase fields; unannotated fields keep their own names as keys. The
 * two lists start empty rather than null.
 */
package com.netease.cc.live.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

public class Ent20RankModel extends JsonModel {

    @SerializedName("background_img")
    public String bgImgUrl;

    @SerializedName("list_type")
    public String listType;

    @SerializedName("link_url")
    public String linkUrl;

    @SerializedName("show_user_count")
    public int showUserCount;

    public int priority;

    /**
     * Starts as an empty list, so it is non-null unless parsing replaces it.
     */
    public List<String> platforms = new ArrayList<>();

    @SerializedName("show_module")
    public String showModule;

    @SerializedName("cycle_data")
    public List<CycleData> cycleData = new ArrayList<>();


    @SerializedName("cn_name")
    public String cnName;

    @SerializedName("en_cycle")
    public String enCycle;

    @SerializedName("cn_cycle")
    public String cnCycle;

    public String status;

    /**
     * One ranked entry of a cycle, with its room, user and score.
     */
    public static class CycleData extends JsonModel {

        @SerializedName("channel_id")
        public int channelId;

        @SerializedName("room_id")
        public int roomId;

        @SerializedName("is_living")
        public int living;

        public String purl;

        @SerializedName("uid")
        public int uid;

        public String nickname;

        public int ccid;

        public int rank;

        /**
         * A long, so scores beyond int range are kept.
         */
        public long score;

        /**
         * Only is_living equal to 1 counts as live; 0 or any other value gives false.
         */
        public boolean isLiving() {
            return living == 1;
        }
    }
}
