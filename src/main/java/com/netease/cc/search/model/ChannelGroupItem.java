/*
 * Channel entry that can hold child channels, with an expanded flag and a has_sub integer read as
 * a boolean.
 */
package com.netease.cc.search.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelGroupItem extends ChannelItem {

    public boolean isExpanded;
    @SerializedName("has_sub")
    public int hassub;
    public List<ChannelItem> childs;

    public int cid;

    public boolean hasSub() {
        return hassub == 1;
    }
}
