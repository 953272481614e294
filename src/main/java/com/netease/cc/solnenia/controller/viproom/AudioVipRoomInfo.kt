/*
 * Holds one audio VIP room record with its uid, guest, status and create and expire times;
 * extending BaseVipRoomResponse means it also carries the response's reason and result.
 */
package com.netease.cc.solnenia.controller.viproom

data class AudioVipRoomInfo(
        val viproom_id: String?,
        val cid: Int,
        val uid: Int,
        val guest_uid: Int,
        val nickname: String? = "",
        val purl: String? = "",
        val ptype: Int,
        val status: Int,
        val createtime: Double?,
        val expiretime: Double?,
): BaseVipRoomResponse() {

    // Leaves out nickname, purl and ptype, adds the response's reason and result
    override fun toString(): String {
        // The time fields print as their Double values, or as null when absent.
        return "AudioVipRoomInfo(viproom_id=$viproom_id, cid=$cid, uid=$uid, guest_uid=$guest_uid, status=$status, createtime=$createtime, expiretime=$expiretime, reason=$reason, result=$result)"
    }
}
