/*
 * Holds reassignable level, icon, exp and up_exp; the numeric fields default to zero.
 */
package com.netease.cc.solnenia.personalinfo.model

import com.netease.cc.utils.JsonModel

data class UserLevel(
        var level: Int = 0,
        var icon: String?,
        var exp: Long = 0L,
        var up_exp: Long = 0L
) : JsonModel()
