/*
 * Room data model: live state under the JSON key "live", the master info, and the catalog, mode
 * and managers list.
 */
package com.netease.cc.solnenia.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.solnenia.SolneNiaLiveInfo;
import com.netease.cc.activity.solnenia.SolneNiaMasterInfo;
import com.netease.cc.utils.JsonModel;

import java.util.List;

public class SolneNiaInfo extends JsonModel {
    /**
     * 房间状态
     */
    @SerializedName("live")
    public SolneNiaLiveInfo liveInfo;
    /**
     * 语音房主播信息
     */
    public SolneNiaMasterInfo master;

    public int catalog;

    public int mode;

    /**
     * This is a list of integers with no default value, so it stays null when the source has no
     * such field.
     */
    public List<Integer> managers;

}
