/*
 * Gift banner info holding a tier level and gift id; item_name is looked up from saleid via
 * GiftBannerConfig at construction, and replay needs effect_replay 1.
 */
package com.netease.cc.activity.channel.data

import gift.banner.GiftBannerConfig
import java.io.Serializable

data class GiftBannerInfo(
    // 档位
    val bar_level: Int,
    // 礼物id
    val saleid: Int,
    val effect_info: BannerEffectInfo?,
) : Serializable {
    var item_name: String? = ""

    init {
        item_name = GiftBannerConfig.getGameGiftName(saleid)
    }

    fun shouldRePlayEffect(): Boolean {
        return effect_info?.effect_replay == 1
    }
}
