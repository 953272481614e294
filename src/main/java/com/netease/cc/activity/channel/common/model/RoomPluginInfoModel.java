/*
 * Wraps a single activity id and serializes itself to JSON with Gson.
 */
package com.netease.cc.activity.channel.common.model;

import com.google.gson.Gson;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.JsonModel;

public class RoomPluginInfoModel extends JsonModel {

    public static final String TAG = "RoomPluginInfoModel";

    public String actid;

    public RoomPluginInfoModel(String actid) {
        this.actid = actid;
    }

    public String toJson() {
        // Stays null when Gson throws, so callers get null instead of an exception, and the error
        // is only logged.
        String result = null;
        try {
            result = new Gson().toJson(this);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return result;
    }
}
