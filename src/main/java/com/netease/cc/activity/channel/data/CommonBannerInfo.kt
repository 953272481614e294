/*
 * Banner info that sets item_name from saleid through GiftBannerConfig during construction;
 * play_id starts empty, and shouldRePlayEffect is false whenever effect_info is null.
 */
package com.netease.cc.activity.channel.data

import gift.banner.GiftBannerConfig
import java.io.Serializable

data class CommonBannerInfo(
    val saleid: Int,
    val effect_info: BannerEffectInfo?
) : Serializable {
    var item_name: String? = ""
    var play_id: String? = ""

    init {
        item_name = GiftBannerConfig.getGameGiftName(saleid)
    }


    fun shouldRePlayEffect(): Boolean {
        return effect_info?.effect_replay == 1
    }

}
