/*
 * Wrapper for a JSON object whose list field holds game type entries; isNotEmpty is false when the
 * list is missing or empty.
 */
package com.netease.cc.activity.channel.game.plugin.livelist.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

public class GameClassifyInfoModelList extends JsonModel {

    @SerializedName("list")
    public List<GameClassifyInfoModel> list;

    public boolean isNotEmpty() {
        return list != null && list.size() != 0;
    }
}
