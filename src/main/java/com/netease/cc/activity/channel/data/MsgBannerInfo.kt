/*
 * Message banner info holding a message id and gift id; item_name comes from GiftBannerConfig by
 * saleid at construction, and a null effect_info means no replay.
 */
package com.netease.cc.activity.channel.data

import gift.banner.GiftBannerConfig
import java.io.Serializable

data class MsgBannerInfo(
    val msgid: Int,
    // 礼物id
    val saleid: Int,
    val effect_info: BannerEffectInfo?
) : Serializable {
    var item_name: String? = ""

    init {
        item_name = GiftBannerConfig.getGameGiftName(saleid)
    }

    fun shouldRePlayEffect(): Boolean {
        return effect_info?.effect_replay == 1
    }
}
