/*
 * Carries the fields needed to show one gift effect, read from keys such as yys_type and spec_id,
 * with separate mp4, svga and webp source URLs.
 */
package com.netease.cc.gift.rolegifteffect.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class ShowGiftEffectInfo extends JsonModel{
    @SerializedName("yys_type")
    public int yysType;
    @SerializedName("spec_id")
    public int specId;
    public int uid;
    @SerializedName("mp4_url")
    public String mp4Url;
    @SerializedName("svga_url")
    public String svgaUrl;
    @SerializedName("webp_url")
    public String webpUrl;

}
