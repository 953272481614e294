/*
 * Carries the "more" entry of a recommended live module: its label text, the live items decoded
 * from "live", and the tab the module belongs to.
 */
package com.netease.cc.live.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

public class EntRecLiveModuleMoreInfo extends JsonModel {

    /**
     * Fixed count of four tied to the live list; this class does not trim liveList to it.
     */
    public static final int MORE_INFO_LIVE_SIZE = 4;

    @SerializedName("text")
    public String text = "";

    @SerializedName("live")
    public final List<GLiveInfoModel> liveList = new ArrayList<>();

    public String tabId = "";
}
