/*
 * One follow change between a user and an anchor. isFollow is true only when event is 1, so 2 or
 * any other value reads as not following.
 */
package com.netease.cc.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class FollowBoradcast extends JsonModel {
    public static final int EVENT_FOLLOW_SUCCESS = 1;
    public static final int EVENT_UNFOLLOW_SUCCESS = 2;

    public int uid;

    @SerializedName("anchor_uid")
    public int anchorUid;

    public int event;

    public boolean isFollow() {
        return event == EVENT_FOLLOW_SUCCESS;
    }
}
