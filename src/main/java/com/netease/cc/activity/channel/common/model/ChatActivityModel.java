/*
 * Holds the optional chat styling for an activity, parsed from JSON: a suffix icon, a nickname
 * color and a content color, and any of them may be null.
 */
package com.netease.cc.activity.channel.common.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class ChatActivityModel extends JsonModel {
    @Nullable
    @SerializedName("suffix_icon")
    public String suffixIcon;
    @Nullable
    @SerializedName("nick_color")
    public String nickColor;
    @Nullable
    @SerializedName("content_color")
    public String contentColor;
}
