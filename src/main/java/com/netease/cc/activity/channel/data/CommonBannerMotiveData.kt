/*
 * Generic banner payload whose key must be passed in, having no default; toJson renders the object
 * with Gson and logs the string.
 */
package com.netease.cc.activity.channel.data

import com.google.gson.Gson
import com.netease.cc.common.log.Logger
import java.io.Serializable

//通用横幅
data class CommonBannerMotiveData(
    val key: String,
    val info: CommonBannerInfo?,
) : Serializable {
    fun toJson(): String {
        val jsonStr = Gson().toJson(this)
        Logger.debug("dq-banner", "msgBanner toJson=$jsonStr")
        return jsonStr
    }
}
