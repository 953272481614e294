/*
 * Gift banner payload with a fixed default key; toJson serializes the whole object with a fresh
 * Gson, including its info, and logs the result.
 */
package com.netease.cc.activity.channel.data

import com.google.gson.Gson
import com.netease.cc.common.log.Logger
import java.io.Serializable

data class BannerGiftMotiveData(
    val key: String? = "mob-gift-banner",
    val info: GiftBannerInfo?
) : Serializable {
    fun toJson(): String {
        val jsonStr = Gson().toJson(this)
        Logger.debug("dq-banner", "giftBanner toJson=$jsonStr")
        return jsonStr
    }
}
