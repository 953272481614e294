/*
 * Gson-mapped fan badge data for a user: level and count limits, the worn badge's anchor uid, room
 * and sub-channel ids, and the full badge list. getWearFansBadgeModel finds the worn badge by
 * matching wearAnchorUid against each badge's anchorUid.
 */
package com.netease.cc.fans.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

import app.ui.common.StringUtils;

public class UserFansBadgeInfo extends JsonModel {
    @SerializedName("max_level")
    public int maxLevel;
    @SerializedName("badge_num_limit")
    public int badgeNumLimit ;
    @SerializedName("wear_subcid")
    public int wearSubcid;
    @SerializedName("is_tips")
    public int isTips;
    @SerializedName("now_ts")
    public long nowTs;
    @SerializedName("exp_factor")
    public int expFactor;
    @SerializedName("wear_anchor_uid")
    public String wearAnchorUid;
    @SerializedName("wear_roomid")
    public int wearRoomid;
    @SerializedName("badge_list")
    public List<FansBadgeModel> badgeList;

    /**
     * Returns the first non-null badge whose anchorUid equals wearAnchorUid. Returns null when the
     * list is null, the uid is empty, or nothing matches. Null entries in the list are skipped.
     */
    public FansBadgeModel getWearFansBadgeModel() {
        if (badgeList == null || StringUtils.isEmpty(wearAnchorUid)) {
            return null;
        }

        for (FansBadgeModel badgeModel : badgeList) {
            if (badgeModel != null && wearAnchorUid.equals(badgeModel.anchorUid)) {
                return badgeModel;
            }
        }

        return null;
    }
}
