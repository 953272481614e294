/*
 * Holds a VIP room ticket together with free-use data.
 */
package com.netease.cc.solnenia.controller.viproom

data class AudioVipRoomTicketInfo(
        val viproom_ticket: String?,
        val is_free: Int,
        val free_times: Int
) : BaseVipRoomResponse() {

    /**
     * True only when is_free is exactly 1.
     */
    val isFree: Boolean
        get() = is_free == 1
}
