package com.netease.cc.roomplay.redpoint.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The red point of one room play: parsed from an entry of the server's active_list (keys as in the
 * single red point push), or built locally from a room app model. The flicker settings are copied
 * in from the top level of the push.
 */
public class GamePlayRedPointModel implements Serializable {
    @SerializedName("active_id")
    public String activeId;

    @SerializedName("active_icon")
    public String activeIcon;

    @SerializedName("link")
    public String link;

    @SerializedName("red_num")
    public int redNum;

    @SerializedName("flicker")
    public boolean flicker;

    @SerializedName("flicker_delay")
    public int flickerDelay;

    @SerializedName("reset_delay")
    public int resetDelay;
}
