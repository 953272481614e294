/*
 * Serializable data holder for a voice emoticon set: a version number, a switch flag, and a list
 * of emoticon entries, each with id, type, description and dynamic and static image URLs.
 */
package com.netease.cc.activity.channel.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoiceFaceModel implements Serializable {
    public int version;
    public List<EmoticonsBean> emoticons;

    /**
     * Gson reads this field from the JSON key "switch", which cannot be a Java field name because
     * it is a keyword.
     */
    @SerializedName("switch")
    public int openFlag;

    public static class EmoticonsBean implements Serializable {
        public int emo_id;
        public int emo_type;
        public String desc;
        public String dynamic_pic_url;
        public String static_pic_url;
    }
}
