/*
 * Holds exp, level lv with lv_icon and upgrade_exp as a serializable value.
 */
package com.netease.cc.solnenia.controller.viproom

import java.io.Serializable

data class UserWealthInfo(
        val exp: Long,
        val lv: Int,
        val lv_icon: String? = "",
        val upgrade_exp: Int
) : Serializable
