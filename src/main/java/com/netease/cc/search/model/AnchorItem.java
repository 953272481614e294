/*
 * Search-result anchor entry built on LiveItemModel. Its 0/1 integer flags are read through
 * boolean helpers, and its follow state merges the server flag with a local follow record.
 */
package com.netease.cc.search.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.services.global.model.LiveItemModel;

public class AnchorItem extends LiveItemModel {

    public int is_auth;
    public String nickname_highlight;
    public int live = 1;
    public int following = 0;
    public int is_zalrebex;

    @SerializedName("last_live_info")
    public String lastLiveInfo;

    @SerializedName("follower_num")
    public long followNumber;

    /**
     * True when the server marked the anchor as followed or when FollowConfig has a record for
     * uid. Either source alone is enough.
     */
    public boolean follow() {
        return following == 1 || FollowConfig.hasFollow(uid);
    }

    public boolean isAuth(){
        return is_auth == 1;
    }

    public boolean isZalreBex(){
        return is_zalrebex == 1;
    }

    public boolean live() {
        return live == 1;
    }

    public void setFollow(boolean follow) {
        following = follow ? 1 : 0;
    }
}
