/*
 * Gson-mapped payload pairing the application config under apply_config with the user's current
 * application under apply_info.
 */
package com.netease.cc.auth.eltatra.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * 包含认证状态信息以及配置信息
 */
public class AAApplyAndConfigModel extends JsonModel {
    @SerializedName("apply_config")
    public AAConfigModel configModel;
    @SerializedName("apply_info")
    public AAApplyModel applyInfo;
}
