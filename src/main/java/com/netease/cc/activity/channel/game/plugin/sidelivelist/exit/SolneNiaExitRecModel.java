/*
 * Holds the list of live entries read from a JSON "halls" array, and turns itself back into JSON
 * text through Gson whenever it is converted to a string.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist.exit;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.channel.game.plugin.livelist.model.ClassifyLiveModel;
import com.netease.cc.utils.JsonModel;

import java.util.List;

public class SolneNiaExitRecModel extends JsonModel {


    @SerializedName("halls")
    public List<ClassifyLiveModel> halls;

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
