/*
 * Serializable user-and-guest payload; isShowDialogAndTips sits outside the constructor, so
 * data-class equality ignores it.
 */
package com.netease.cc.common.event

import java.io.Serializable

data class UserFollowGuestMsgEvent(
    val userUid: Int,
    val userNick: String?,
    val userPurl: String?,
    val guestUid: Int,
    val guestNick: String?
) : Serializable {
    var isShowDialogAndTips = true
}
