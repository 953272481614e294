package com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One option of a room vote, the user it stands for and the count it has so far.
 */
public class VoteOptionItem implements Serializable {

    @SerializedName("itemid")
    public int itemId;

    @SerializedName("item_name")
    public String itemName;

    public long result;

    /** The user that a gift for this option is sent to. */
    public int uid;
}
