package com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One option of a room vote and the count it has so far.
 */
public class VoteOptionItem implements Serializable {

    @SerializedName("itemid")
    public int itemId;

    @SerializedName("item_name")
    public String itemName;

    public long result;
}
