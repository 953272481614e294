/*
 * Gson-mapped result of a water-drop event: how many drops were added, whether one was produced,
 * and add_water.
 */
package com.netease.cc.selradex.starshowmanor;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class ManorDropInfo extends JsonModel {

    /** 添加的水滴 */
    public int num;

    /** 是否生成水滴 0:没有 1:有 */
    public int drop;

    /** 为成长值添加的经验，关于水滴的配置 */
    @SerializedName("add_water")
    public int addWater;
}
