/*
 * Holds nick, head URL, day, exp and ccid, all nullable, plus uid defaulting to 0.
 */
package com.netease.cc.solnenia.personalinfo.model

import com.netease.cc.utils.JsonModel

data class ProtectorInfo(
        val nick: String?,
        val head_url: String?,
        val day: Int?,
        val exp: Int?,
        val uid: Int = 0,
        val ccid: Int?
) : JsonModel()
