/*
 * Holds level, level icon, exp and upgrade_exp; the numeric fields default to zero.
 */
package com.netease.cc.solnenia.personalinfo.model

import com.netease.cc.utils.JsonModel

data class LevelInfo(
        val lv: Int = 0,
        val lv_icon: String?,
        val exp: Long = 0L,
        val upgrade_exp: Long = 0L
) : JsonModel()
