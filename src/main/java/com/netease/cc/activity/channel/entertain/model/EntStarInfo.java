/*
 * Holds a star's level, daily charm and popularity progress, and task lists as a JSON-backed
 * model. It also turns the charm rank into display text through a string resource.
 */
package com.netease.cc.activity.channel.entertain.model;

import com.netease.cc.utils.JsonModel;

import java.util.List;

import com.netease.cc.channel.R;

import app.util6.ResHelper;

public class EntStarInfo extends JsonModel {

    public int level;
    public int charmDayExp;
    public int chestNum;
    public int popuDayExp;
    public String levelName;
    /**
     * Integer task values for charm and popularity. toString prints them through the list's own
     * toString, so a list never filled shows as null.
     */
    public List<Integer> taskCharm;
    public List<Integer> taskPopu;
    public int rankCharm;
    public int lessUpgrade;

    /**
     * Formats rankCharm into the localized star-rank text.
     */
    public String getRank() {
        return ResHelper.getString4(R.string.text_star_rank, rankCharm);
    }


    @Override
    public String toString() {
        return "EntStarInfo{" +
                "level=" + level +
                ", charmDayExp=" + charmDayExp +
                ", chestNum=" + chestNum +
                ", popuDayExp=" + popuDayExp +
                ", levelName='" + levelName + '\'' +
                ", taskCharm=" + taskCharm +
                ", taskPopu=" + taskPopu +
                ", rankCharm=" + rankCharm +
                ", lessUpgrade=" + lessUpgrade +
                '}';
    }
}
