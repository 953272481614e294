/*
 * Gson model for the colour-danmaku reply: a result code with its reason, the service and command
 * ids, and a list of colour entries.
 */
package com.netease.cc.activity.channel.game.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 弹幕颜色下行
 */
public class ColorDanmakuModel implements Serializable {
    @SerializedName("data")
    public List<ColorDanmakuBean> data;
    @SerializedName("_sid")
    public int sid;//服务类型
    @SerializedName("_cid")
    public int cid;//命令类型
    @SerializedName("result")
    public int result;
    @SerializedName("reason")
    public String reason;

    /**
     * Nested entries are Serializable too, so the outer model can be serialized together with its
     * data list; cb_id, activate_desc and max_age map to camel-case fields.
     */
    public static class ColorDanmakuBean implements Serializable {
        @SerializedName("cb_id")
        public int cbId;//皮肤id
        @SerializedName("equip")
        public int equip;//是不是正在使用
        @SerializedName("color")
        public String color;//颜色值
        @SerializedName("activate")
        public int activate;//是否激活
        @SerializedName("activate_desc")
        public String activateDesc;//激活描述
        @SerializedName("max_age")
        public long maxAge;//过期时间
    }
}
