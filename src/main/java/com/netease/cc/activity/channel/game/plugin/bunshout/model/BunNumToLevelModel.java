/*
 * Pairs a bun fan count with the level it corresponds to, read from JSON.
 */
package com.netease.cc.activity.channel.game.plugin.bunshout.model;

import com.netease.cc.utils.JsonModel;

public class BunNumToLevelModel extends JsonModel {
    //bun粉数量
    public int num;
    //对应等级
    public int level;
}
