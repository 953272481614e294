/*
 * Holds the content of the VIP room invite dialog, passed through its arguments bundle.
 */
package com.netease.cc.solnenia.controller.viproom

/**
 * VIP 房邀请用户弹窗内容信息
 */
data class AudioVipUserTipsInfo(
        val uid: Int,
        val is_vip: Int,
        val saleid: Int,
        val free_saleid: Int,
        val tips: String? = "",
        val is_show: Int,
        val is_free: Int,
        val free_times: Int): BaseVipRoomResponse() {
    /**
     * True only when is_free is exactly 1.
     */
    val isFree: Boolean
        get() = is_free == 1

    val isShow: Boolean
        get() = is_show == 1
}
