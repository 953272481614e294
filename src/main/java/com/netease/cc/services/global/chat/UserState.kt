/*
 * Holds a user's profile and presence fields as a JsonModel and derives online, in-room and
 * certified flags from them.
 */
package com.netease.cc.services.global.chat

import com.netease.cc.utils.JsonModel
import app.ui.common.StringUtils

class UserState(
    val uid: Int,
    val online: Int,
    val gender: Int,
    val rid: Int,
    val cid: Int,
    val roomtype: Int,
    val is_personal: Int,
    val last_logout_time: String?,
    var chat_source_desc: String?,
    val nickname: String,
    val purl: String,
    val exp: Int,
    val level: Int = 0,
    val next_exp: Int,
    val last_exp: Int,
    val bg_img: String?, // 背景图
    val up_bar: Int,
    val mid_bg_img: String?,
    val small_bg_img: String?,
    var official_certified_title: String?
) : JsonModel() {

    /**
     * 是否在直播房间中
     */
    fun atRoom(): Boolean = if (rid <= 0) {
        // In a room only when rid, cid and roomtype are all positive; rid=12, cid=0 yields false.
        false
    } else if (cid <= 0) {
        false
    } else roomtype > 0

    fun isOfficialCertified(): Boolean = StringUtils.isNotEmpty(official_certified_title)

    /**
     * Only online == 1 counts as online.
     */
    val isOnline: Boolean
        get() = online == 1

}
