/*
 * Message banner payload whose default key keeps its %s placeholder as is; toJson serializes the
 * object with Gson and logs the output.
 */
package com.netease.cc.activity.channel.data

import com.google.gson.Gson
import com.netease.cc.common.log.Logger
import java.io.Serializable

data class BannerMsgMotiveData(
    val key: String? = "all-new-hengfu-%s",
    val info: MsgBannerInfo?
) : Serializable {
    fun toJson(): String {
        val jsonStr = Gson().toJson(this)
        Logger.debug("dq-banner", "msgBanner toJson=$jsonStr")
        return jsonStr
    }
}
