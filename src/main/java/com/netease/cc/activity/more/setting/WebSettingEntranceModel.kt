/*
 * Describes a web settings entry parsed via Gson key names. need_login and enable are stored as
 * integers, and only the value 1 reads as true.
 */
package com.netease.cc.activity.more.setting

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

class WebSettingEntranceModel(
    var title: String = "", @SerializedName("need_login") private var needLogin: Int = 0,
    var url: String = "", private var enable: Int = 0, @SerializedName("icon_url") var iconUrl: String = ""
) : JsonModel() {

    fun isEnable() = enable == 1;

    fun needLogin() = needLogin == 1;
}
