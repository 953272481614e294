/*
 * Gson-mapped login popup config: a popup count limit, an all_game_period value and the list of
 * per-game-type popup configurations.
 */
package com.netease.cc.main.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.model.LoginPopGameTypeConfigModel;
import com.netease.cc.utils.JsonModel;

import java.util.List;

public class LoginPopConfigInfo extends JsonModel {
    @SerializedName("pop_win_limit_num")
    public int popWinLimitNum;
    @SerializedName("all_game_period")
    public int allGamePeriod;
    @SerializedName("pop_win_list")
    public List<LoginPopGameTypeConfigModel> configList;
}
