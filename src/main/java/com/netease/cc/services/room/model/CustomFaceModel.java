/*
 * Serializable, Gson-annotated model of one custom face with its ids, link, text and favourite
 * state.
 */
package com.netease.cc.services.room.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomFaceModel implements Serializable{

    @SerializedName("_id")
    public String faceId = "";

    @SerializedName("link")
    public String faceUrl = "";

    @SerializedName("desc")
    public String faceDesc = "";

    @SerializedName("title")
    public String faceTitle = "";

    @SerializedName("uid")
    public String uploaderUid = "";

    @SerializedName("anchor_uid")
    public String anchorUid = "";

    @SerializedName("pack_id")
    public String packId = "";

    @SerializedName("favorate_state")
    public int favorateState;

    /**
     * Defaults to 1 and has no SerializedName, so Gson maps it by its own field name.
     */
    public int state = 1;

    public String searchWord = "";

    /**
     * Sets only faceUrl; every other field keeps its initializer.
     */
    public CustomFaceModel(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    /**
     * Prints the annotated fields but leaves out state and searchWord.
     */
    @Override
    public String toString() {
        return "CustomFaceModel{" +
                "faceId='" + faceId + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", faceDesc='" + faceDesc + '\'' +
                ", faceTitle='" + faceTitle + '\'' +
                ", uploaderUid='" + uploaderUid + '\'' +
                ", anchorUid='" + anchorUid + '\'' +
                ", packId='" + packId + '\'' +
                ", favorateState=" + favorateState +
                '}';
    }
}
