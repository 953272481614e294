/*
 * Describes a car effect's look and sound, with fields filled from JSON through the SerializedName
 * keys. compareDiff counts how many of the key settings differ between two infos, and equals is
 * built on it. copy duplicates every field. getCarParamJson writes the fields back to JSON and
 * fills the avatar URL entries according to headId.
 */
package com.netease.cc.activity.channel.common.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.Objects;

import org.json.JSONObject;

public class CarParamInfo extends JsonModel {
    @SerializedName("color")
    public String color;
    @SerializedName("main_color")
    public String mainColor;
    @SerializedName("pic")
    public String picUrl;
    @SerializedName("head_id")
    public int headId = 1;
    @SerializedName("pic_id")
    public int picId = 1;
    @SerializedName("audio_id")
    public int audioId = 1;
    @SerializedName("audio")
    public String audioUrl;
    @SerializedName("sign")
    public String sign;
    @SerializedName("icon")
    public String iconUrl;
    @SerializedName("sender_purl")
    public String senderPUrl;
    @SerializedName("anchor_purl")
    public String anchorPUrl;

    /**
     * Counts differences over five fields only: color (ignoring case), picId, headId, audioId and
     * sign. For example, "RED" against "red" with headId 1 against 3 gives 1. This info's color
     * must be non-null, because equalsIgnoreCase is called on it.
     */
    public int compareDiff(@NonNull CarParamInfo info) {
        int diffNum = 0;
        if (!color.equalsIgnoreCase(info.color)) {
            diffNum++;
        }
        if (picId != info.picId) {
            diffNum++;
        }
        if (headId != info.headId) {
            diffNum++;
        }
        if (audioId != info.audioId) {
            diffNum++;
        }
        // A sign that is null on exactly one side always counts as one difference, whatever
        // StringUtils.isEqual does with nulls.
        if ((sign == null && info.sign != null) || (sign != null && info.sign == null) || !StringUtils.isEqual(sign, info.sign)) {
            diffNum++;
        }
        return diffNum;
    }

    public CarParamInfo copy() {
        // Copies each field one by one; the String fields are immutable, so the copy can be
        // changed on its own.
        CarParamInfo newInfo = new CarParamInfo();
        newInfo.color = color;
        newInfo.mainColor = mainColor;
        newInfo.iconUrl = iconUrl;
        newInfo.picUrl = picUrl;
        newInfo.picId = picId;
        newInfo.headId = headId;
        newInfo.audioUrl = audioUrl;
        newInfo.audioId = audioId;
        newInfo.sign = sign;
        newInfo.senderPUrl = senderPUrl;
        newInfo.anchorPUrl = anchorPUrl;
        return newInfo;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two infos that differ only in URLs or mainColor count as equal, because compareDiff
        // never looks at those fields.
        return obj instanceof CarParamInfo && compareDiff((CarParamInfo) obj) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, mainColor, picId, picUrl, headId, senderPUrl, anchorPUrl, audioId, audioUrl, sign, senderPUrl, anchorPUrl);
    }

    @NonNull
    @Override
    public String toString() {
        return StringUtils.toJsonString(this);
    }

    @Nullable
    public JSONObject getCarParamJson() {
        // Any exception while building the object is logged and the method returns null, so
        // callers must check for null.
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("color", color);
            paramObject.put("main_color", mainColor);
            paramObject.put("icon", iconUrl);
            paramObject.put("pic", picUrl);
            paramObject.put("pic_id", picId);
            paramObject.put("head_id", headId);
            paramObject.put("audio", audioUrl);
            paramObject.put("audio_id", audioId);
            paramObject.put("sign", sign);
            // Local copies let the switch change what is written without touching the stored
            // fields.
            String senderPUrl = this.senderPUrl;
            String anchorPUrl = this.anchorPUrl;
            // headId 0 writes both URLs as empty. 1 writes the current user's URL from UserConfig
            // as sender. 2 writes only the anchor URL. 3 writes both. Any other headId keeps the
            // stored field values. Example: headId 1 gives sender_purl equal to the user URL and
            // anchor_purl "".
            switch (headId) {
                case 0:
                    senderPUrl = "";
                    anchorPUrl = "";
                    break;
                case 1:
                    senderPUrl = UserConfig.getUserPUrl();
                    anchorPUrl = "";
                    break;
                case 2:
                    senderPUrl = "";
                    anchorPUrl = getAnchorPUrl();
                    break;
                case 3:
                    senderPUrl = UserConfig.getUserPUrl();
                    anchorPUrl = getAnchorPUrl();
                    break;
            }
            paramObject.put("sender_purl", senderPUrl);
            paramObject.put("anchor_purl", anchorPUrl);
            return paramObject;
        } catch (Exception e) {
            Logger.warn("JsonModel", "getCarParamJson exception!", e);
        }
        return null;
    }

    private String getAnchorPUrl() {
        // Returns an empty string, so anchor_purl comes out empty for every headId from 0 to 3.
        return "";
    }
}
