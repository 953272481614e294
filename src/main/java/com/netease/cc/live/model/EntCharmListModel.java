/*
 * A charm list payload with a jump URL and user entries. Each user entry carries a border, a uid,
 * an avatar, a name and nested room and channel ids.
 */
package com.netease.cc.live.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

public class EntCharmListModel extends JsonModel {

    @SerializedName("jump_url")
    public String jumpUrl;



    @SerializedName("user")
    public List<CharmListUserModel> users;


    /**
     * A non-static inner class, so each instance is tied to an enclosing EntCharmListModel
     * instance.
     */
    public class LiveInfo extends JsonModel {

        @SerializedName("room_id")
        public int roomId;
        @SerializedName("channel_id")
        public int channelId;
    }

    /**
     * A non-static inner class, like LiveInfo; the "live_info" key fills its nested room data.
     */
    public class CharmListUserModel extends JsonModel{

        public String border;

        @SerializedName("uid")
        public int uid;

        public String avatar;

        public String name;

        @SerializedName("live_info")
        public LiveInfo liveInfo;
    }
}
