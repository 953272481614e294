/*
 * Immutable data record of tips fields, typed as a BaseVipRoomResponse subclass.
 */
package com.netease.cc.solnenia.controller.viproom

/**
 * Omitted nickname or purl default to empty strings, but null is also accepted.
 */
data class AudioVipGuestUserTipsInfo(
        val toUid: Int,
        val uid: Int,
        val nickname: String? = "",
        val purl: String? = "",
        val ptype: Int,
        val isShowToGuest: Boolean) : BaseVipRoomResponse()
