package com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model;

import java.io.Serializable;

/**
 * A gift that votes for an option, with the votes (exp) that one of it is worth.
 */
public class VoteGiftInfo implements Serializable {

    public int saleid;

    public int exp;
}
