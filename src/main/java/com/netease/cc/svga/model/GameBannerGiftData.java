package com.netease.cc.svga.model;

import com.netease.cc.utils.JsonModel;

/**
 * The gift_data of a game room gift banner push: who sent which gift, how many, and the combo
 * count so far. roomid and bannerCategory come from the push itself, not from gift_data.
 */
public class GameBannerGiftData extends JsonModel {

    public int saleid;

    public int num;

    public int combo;

    public int fromid;

    public String fromnick;

    public String frompurl;

    public int fromptype;

    public int roomid;

    public int bannerCategory;
}
