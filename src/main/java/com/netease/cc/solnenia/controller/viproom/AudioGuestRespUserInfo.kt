/*
 * Holds a guest's reply record, with room, user, guest profile, status and times, as a response
 * type. It can be turned into the tips data that the chat tips card displays.
 */
package com.netease.cc.solnenia.controller.viproom

data class AudioGuestRespUserInfo(
    val viproom_id: String?,
    val cid: Int,
    val uid: Int,
    val guest_uid: Int,
    val guest_nickname: String? = "",
    val guest_purl: String? = "",
    val guest_ptype: Int,
    val status: Int,
    val createtime: Double?,
    val expiretime: Double?
) : BaseVipRoomResponse() {
    /**
     * Only a status of exactly 1 counts as a response.
     */
    fun hasResponse(): Boolean = status == 1

    /**
     * Passes the user uid, the guest fields and false as the last argument to the tips info.
     */
    fun toAudioGuestRespUserInfo(): AudioVipGuestUserTipsInfo {
        return AudioVipGuestUserTipsInfo(uid, guest_uid, guest_nickname, guest_purl, guest_ptype, false)
    }

}
