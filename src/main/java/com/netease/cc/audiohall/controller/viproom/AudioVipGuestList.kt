/*
 * Response holding a VIP room ticket, which defaults to an empty string, and a list of guest cards
 * that may be null.
 */
package com.netease.cc.audiohall.controller.viproom

import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestCardBean
import com.netease.cc.solnenia.controller.viproom.BaseVipRoomResponse

data class AudioVipGuestList(
    val viproom_ticket: String? = "",
    val guests: List<AudioGuestCardBean>?,
) : BaseVipRoomResponse()
