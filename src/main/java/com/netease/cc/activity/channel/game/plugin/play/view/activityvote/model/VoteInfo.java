package com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A room vote as the server sends it (parsed with JsonModel). status 2 is a vote in progress;
 * voteType 1 counts votes, other types count charm. Each giftUnit of a gift sent adds voteUnit
 * votes.
 */
public class VoteInfo implements Serializable {

    @SerializedName("voteid")
    public String voteId;

    public int status;

    @SerializedName("vote_type")
    public int voteType;

    @SerializedName("vote_unit")
    public int voteUnit;

    @SerializedName("gift_unit")
    public int giftUnit;

    @SerializedName("giftid")
    public int giftId;

    @SerializedName("gift_list")
    public ArrayList<VoteGiftInfo> giftList = new ArrayList<>();

    @SerializedName("options")
    public ArrayList<VoteOptionItem> voteOptionList = new ArrayList<>();
}
