/*
 * Holds one game role's binding, game and server details, mapped from JSON where SerializedName
 * supplies the key for each differently named property. Every field has a default, so missing keys
 * leave empty strings, zeros or a null gameCareer; gameCareer is the only read-only field.
 */
package com.netease.cc.main.zenrator.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel
import cc.DataPair

class RoleInfo(
        var server: String = "",//区服
        @SerializedName("role_bind_type")
        var roleBindType: Int = 0,
        var level: Int = 0,
        @SerializedName("gamename")
        var gameName: String = "",
        @SerializedName("roleid")
        var roleId: String = "",
        var icon: String = "",
        @SerializedName("with_role")
        var withRole: String = "",
        @SerializedName("serverid")
        var serverId: String = "",
        var uid: Int = 0,
        @SerializedName("update_time")
        var updateTime: String = "",
        @SerializedName("gametype")
        var gameType: Int = 0,
        var urs: String = "",
        var name: String = "",
        @SerializedName("servername")
        var serverName: String = "",
        var tag: String = "",
        @SerializedName("game_career")
        val gameCareer: DataPair? = null
) : JsonModel()
