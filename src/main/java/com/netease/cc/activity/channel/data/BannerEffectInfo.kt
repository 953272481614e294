/*
 * Serializable effect settings; effect_replay equal to 1 triggers effect replay.
 */
package com.netease.cc.activity.channel.data

import java.io.Serializable

data class BannerEffectInfo(
    val gametype: Int,
    val effect_replay: Int,
    val sn_id: String?,
)  : Serializable
