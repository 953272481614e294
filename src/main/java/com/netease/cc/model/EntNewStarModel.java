/*
 * Live-info model extended with a streamer's location, anchor type, image labels, constellation,
 * talents and games, plus a follow flag kept locally. SerializedName maps the JSON keys that
 * differ from the Java names. The location strings start as "" rather than null.
 */
package com.netease.cc.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.live.model.GLiveInfoModel;
import com.netease.cc.utils.JsonModel;

import java.util.List;

public class EntNewStarModel extends GLiveInfoModel {

    /**
     * 国
     */
    public String country = "";
    /**
     * 省
     */
    public String province = "";
    /**
     * 市
     */
    public String city = "";
    /**
     * 主播标签
     */
    @SerializedName("anchor_type")
    public String anchorType = "";

    /**
     * 主播的标签
     */
    @SerializedName("image_labels")
    public List<Label> imageLabels;
    public Constellation constellation;
    public List<Label> talents;
    public List<Label> games;

    public int viewType;

    /**
     * Not annotated for JSON mapping; it is written by updateFollow and read by isFollow.
     */
    private boolean isFollowing;

    private EntNewStarModel() {
    }

    /**
     * Delegates to GLiveInfoModel, so none of the fields added here affect equality.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public boolean isFollow() {
        return isFollowing;
    }

    public void updateFollow(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }


    /**
     * A non-static inner class, so each Label instance is tied to an enclosing EntNewStarModel.
     */
    public class Label extends JsonModel {
        public String name = "";
        @SerializedName("cfg_id")
        public int cfgId;

    }

    public class Constellation extends JsonModel {
        public String name = "";
        @SerializedName("cfg_id")
        public int cfgId;

    }
}
