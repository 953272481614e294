/*
 * Holds one demand entry parsed from JSON. Gson's @SerializedName maps snake_case keys such as
 * room_eid and role_info to camelCase properties; the other properties use their own names.
 */
package com.netease.cc.main.zenrator.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.main.play2021.topbar.lordanor.LordanorItem
import com.netease.cc.utils.JsonModel

/**
 * officialCertifiedTitle is the only val and the only parameter without a default, so any direct
 * construction must pass it.
 */
class DemandInfo(
    var uid: Int = 0,
    var nick: String = "",
    @SerializedName("gamenick")
    var gameNick: String = "",
    @SerializedName("cuteid")
    var cuteId: Int = 0,
    var icon: String = "",
    var purl: String = "",
    var gender: Int = 0, // 性别
    var content: String = "",
    var role: Int = 0,
    @SerializedName("room_eid")
    var roomEid: Int = 0,
    var catalog: Int = 0, // 目录 id
    var rid: Int = 0,
    var cid: Int = 0,
    @SerializedName("hour_desc")
    var hourDesc: String = "",
    @SerializedName("gametype")
    var gameType: Int = 0,
    @SerializedName("mobile_logo")
    var mobileLogo: String = "",
    @SerializedName("role_info")
    var roleInfo: MutableList<RoleInfo> = mutableListOf(),
    var gameRole: LordanorItem.Role? = null,
    @SerializedName("official_certified_title")
    val officialCertifiedTitle: String
) : JsonModel() {
    /**
     * These three are declared in the body, not the constructor, so they start at their defaults
     * and are set afterwards.
     */
    var isSystemRec: Boolean = false //是否是系统推荐
    var hasSendMsg: Boolean = false //是否已经批量发过消息了
    var words: List<String> = arrayListOf()
}
