/*
 * Serializable gift payload holding user ids, a sale id and two optional mp4 strings.
 */
package com.netease.cc.effects.virtualroomgift

import java.io.Serializable

data class VirtualLiveGiftInfo(
    val live_uid: Int,
    val top_mic_uid: Int,
    val saleid: Int,
    val video_area_mp4: String? = "",
    val chat_area_mp4: String? = ""
) : Serializable
