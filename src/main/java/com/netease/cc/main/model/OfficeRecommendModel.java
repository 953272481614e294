/*
 * Pairs an official recommendation's display info (icon, name, description, cover, room and
 * channel ids) with its live item, both parsed from JSON under the base_info and live_info keys.
 */
package com.netease.cc.main.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.services.global.model.LiveItemModel;
import com.netease.cc.utils.JsonModel;

public class OfficeRecommendModel extends JsonModel {

    public static class BaseInfoModel extends JsonModel {

        @SerializedName("icon")
        public String icon;

        @SerializedName("name")
        public String name;

        @SerializedName("desc")
        public String desc;

        @SerializedName("room_id")
        public int roomId;

        @SerializedName("channel_id")
        public int channelId;

        @SerializedName("cover")
        public String cover;
    }

    @SerializedName("base_info")
    public BaseInfoModel baseInfo;

    @SerializedName("live_info")
    public LiveItemModel liveInfo;


}
