/*
 * A serializable config with an on/off flag, a version and a list of emoticon entries, each
 * carrying an id, type, member value, description and static and dynamic picture URLs.
 */
package com.netease.cc.services.global.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoiceFaceModel implements Serializable {

    /**
     * "switch" is a Java keyword, so the annotation maps that JSON key onto openFlag.
     */
    @SerializedName("switch")
    public int openFlag;
    public int version;
    public List<EmoticonsBean> emoticons;

    public static class EmoticonsBean implements Serializable{
        public String desc;
        public int emo_id;
        public int emo_type;
        public int member;
        public String static_pic_url;
        public String dynamic_pic_url;
    }
}
