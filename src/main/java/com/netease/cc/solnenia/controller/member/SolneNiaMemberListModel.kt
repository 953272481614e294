/*
 * Gson-mapped member list row: avatar_url maps to url, checkin_num to checkInNum, and level 200 or
 * more counts as a member.
 */
package com.netease.cc.solnenia.controller.member

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

data class SolneNiaMemberListModel(
    var uid: Int = 0,
    var ccid: Int = 0,
    var nickname: String?,
    @SerializedName("avatar_url") var url: String?,
    var seq: Int = 0,
    var level: Int = 0,
    var rank: Int = 0,
    var exp: Int = 0,
    @SerializedName("checkin_num") var checkInNum: Int = 0,
) : JsonModel() {

    val isMember: Boolean
        get() {
            return level >= 200
        }
}
