/*
 * Gson model for a share sub-module; game_type and game_name map to camel-case fields, while
 * config binds by its own name.
 */
package com.netease.cc.activity.channel.game.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * 分享子模块model
 */
public class GameShareContentModel extends JsonModel {
    @SerializedName("game_type")
    public int gameType; //直播游戏id
    @SerializedName("game_name")
    public String gameName; //直播游戏名称

    public String config;
}
