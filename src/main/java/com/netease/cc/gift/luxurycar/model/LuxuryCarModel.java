/*
 * Gson mapping of a car's unlock parameters on top of CarParamInfo: sale id, unlock flag, expiry
 * timestamp, description and progress values.
 */
package com.netease.cc.gift.luxurycar.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.channel.common.model.CarParamInfo;

/**
 * 豪华座驾实体中座驾配置参数
 */
public class LuxuryCarModel extends CarParamInfo {

    /**
     * saleid : 3
     * unlock : 1
     * unlock_expire : 0
     * desc : .stub_desc
     * unlock_progress : [119,122,133,152]
     */

    @SerializedName("saleid")
    public int saleId;
    /**
     * LuxuryCarConfig.getShowCarFunctionDesc treats a value of 1 as unlocked.
     */
    @SerializedName("unlock")
    public int unlock;
    @SerializedName("unlock_expire")
    public long unlockExpire; // 到期时间戳
    @SerializedName("desc")
    public String desc;
    @SerializedName("unlock_progress")
    public int[] unlockProgress;
}
