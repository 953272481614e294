/*
 * Gson-mapped card for a play mode (wanfa fields) with cover image or GIF, a corner label, title,
 * description and two link targets. The boolean helpers report whether the corner, GIF cover and
 * web URL strings are non-empty.
 */
package com.netease.cc.live.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

public class CommonPlayModel extends JsonModel {
    @SerializedName("wanfa_id")
    public String playId;
    @SerializedName("wanfa_name")
    public String playName;
    @SerializedName("wanfa_label")
    public String label;

    @SerializedName(value = "cover")
    public String coverPic;
    @SerializedName(value = "cover_gif")
    public String coverGif;

    @SerializedName(value = "left_corner")
    public String leftCorner;

    public String title;
    public String desc;

    @SerializedName(value = "link_url")
    public String url;
    @SerializedName(value = "web_url")
    public String webUrl;

    public boolean hasCorner() {
        return StringUtils.isNotEmpty(leftCorner);
    }

    public boolean isGif() {
        return StringUtils.isNotEmpty(coverGif);
    }

    /**
     * True only when web_url is present. link_url is not consulted here.
     */
    public boolean isWeb(){
        return StringUtils.isNotEmpty(webUrl);
    }
}
