/*
 * Serializable event payload holding only a user uid.
 */
package com.netease.cc.common.event

import java.io.Serializable

data class UserFollowGuestMsgClickEvent(
    val userUid: Int,
) : Serializable
