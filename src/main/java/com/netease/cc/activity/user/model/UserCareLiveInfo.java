/*
 * Extends a live item with followed-anchor fields read from JSON, and supplies the live status to
 * code that expects a LiveStatusProvider.
 */
package com.netease.cc.activity.user.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.services.global.model.LiveItemModel;

import live.LiveStatusProvider;

public class UserCareLiveInfo extends LiveItemModel implements LiveStatusProvider {
    //是否接收通知 0关闭 1启用
    @SerializedName("msgpush")
    public int msgPush;

    //主播直播状态
    @SerializedName("live_status")
    public int liveStatus;

    @SerializedName("last_live_info")
    public String lastLiveInfo;

    @SerializedName("push_priority")
    public int pushPriority;

    public String sortType;

    /**
     * Any nonzero msgpush value counts as enabled, not only 1.
     */
    public boolean isOpenMsgPush() {
        return msgPush != 0;
    }


    @Override
    public int getLiveStatus() {
        return liveStatus;
    }

}
