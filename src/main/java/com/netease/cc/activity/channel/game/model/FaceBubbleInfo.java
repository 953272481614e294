/*
 * Gson maps the countdown, emoji and content keys onto duration, url and text, so the field names
 * differ from the JSON names.
 */
package com.netease.cc.activity.channel.game.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * 表情气泡接口返回的json数据
 */
public class FaceBubbleInfo extends JsonModel {
    @SerializedName("countdown")
    public int duration;
    @SerializedName("emoji")
    public String url;
    @SerializedName("content")
    public String text;
}
