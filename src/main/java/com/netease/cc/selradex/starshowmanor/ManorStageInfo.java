/*
 * Package-private Gson model holding level_now and level_id; the empty constructor leaves both
 * fields at 0 until parsing fills them.
 */
package com.netease.cc.selradex.starshowmanor;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

class ManorStageInfo extends JsonModel {

    /** 经验 */
    @SerializedName("level_now")
    public int levelNow;

    /** 当前阶段 */
    @SerializedName("level_id")
    public int levelId;

    public ManorStageInfo() {}
}
