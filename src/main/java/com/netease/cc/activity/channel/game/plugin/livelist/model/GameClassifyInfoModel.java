/*
 * Display data for one game type, parsed from JSON; lookups match entries by gametype.
 */
package com.netease.cc.activity.channel.game.plugin.livelist.model;

import com.netease.cc.utils.JsonModel;

public class GameClassifyInfoModel extends JsonModel{
    public String gamename;
    public int gametype;
    public String icon;
    public String cover;
    public String square_icon;
}
