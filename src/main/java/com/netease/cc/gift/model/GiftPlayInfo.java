/*
 * Holds a gift play entry's title, link, url and background color, filled from JSON by Gson.
 */
package com.netease.cc.gift.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class GiftPlayInfo extends JsonModel {
    public String title;
    public String link;
    public String url;
    @SerializedName("bg_color")
    public String bgColor;
}
