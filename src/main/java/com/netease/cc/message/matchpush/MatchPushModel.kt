/*
 * Holds one match push payload parsed from JSON, with @SerializedName mapping keys such as
 * "roomid" and "online_count" onto camel-case properties; MatchPushUtil fills it from the "hall"
 * object of a 60-710 reply.
 */
package com.netease.cc.message.matchpush

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

class MatchPushModel : JsonModel() {
    var cid = 0
    @SerializedName("roomid")
    var roomId = 0
    var name = ""
    var flag = 0
    var catalog = 0
    @SerializedName("flagurl")
    var flagUrl = ""
    @SerializedName("online_count")
    var onlineCount = 0
    var tips = ""
    @SerializedName("popup_bg_url")
    var bgUrl = ""
    @SerializedName("popup_icon_url")
    var gameTypePurl = ""
    @SerializedName("countdown")
    var countDown = 0
    var users = listOf<UserInfo>()

    /**
     * Logs the scalar fields only; users and gameTypePurl are left out.
     */
    override fun toString(): String {
        return "MatchPushModel(cid=$cid, roomId=$roomId, name='$name', flag=$flag, flagUrl='$flagUrl', catalog=$catalog, onlineCount=$onlineCount, tips='$tips', bg=$bgUrl, countDown=$countDown)"
    }

    /**
     * Every parameter has a default, so the data class also gets a no-argument constructor.
     */
    data class UserInfo(
            var uid : Int = 0,
            @SerializedName("nick")
            var nick : String = "",
            @SerializedName("purl")
            var purl : String = "",
            @SerializedName("cuteid")
            var cuteId : Int = 0,
            @SerializedName("gender")
            var gender : Int = 0,
            var seq : Int = 0
    ) : JsonModel()
}
