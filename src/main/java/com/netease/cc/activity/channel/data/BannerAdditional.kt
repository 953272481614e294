/*
 * Serializable pairing of a gift sale id with optional effect settings.
 */
package com.netease.cc.activity.channel.data

import java.io.Serializable

data class BannerAdditional(
    val saleid: Int,
    val effect_info: BannerEffectInfo?
) : Serializable
