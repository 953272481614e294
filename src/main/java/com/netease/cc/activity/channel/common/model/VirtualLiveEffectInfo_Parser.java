/*
 * Fills a VirtualLiveEffectInfo by hand from a JSONObject, reading the same keys the model's
 * SerializedName annotations name.
 */
package com.netease.cc.activity.channel.common.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

import org.json.JSONObject;

public final class VirtualLiveEffectInfo_Parser implements Serializable {

    @NonNull
    public static VirtualLiveEffectInfo parse(@NonNull VirtualLiveEffectInfo effectInfo, @NonNull JSONObject json) {
        // optString gives an empty string for a missing key, so these string fields do not stay
        // null for absent keys.
        effectInfo.mobileMp4Url = json.optString("m_mp4");
        effectInfo.posYAlignVideoBottom = json.optInt("pos_y_align_video_bottom", 0);
        effectInfo.type = json.optString("type");
        effectInfo.mp4Align = json.optInt("mp4_align");

        return effectInfo;
    }

    @Nullable
    public static VirtualLiveEffectInfo parse(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        VirtualLiveEffectInfo effectInfo = new VirtualLiveEffectInfo();
        return parse(effectInfo, json);
    }


}
