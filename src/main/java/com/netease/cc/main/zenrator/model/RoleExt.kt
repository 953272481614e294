/*
 * Data holder for a role's extra fields, read from JSON with the annotated keys mapped onto
 * differently named properties.
 */
package com.netease.cc.main.zenrator.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

class RoleExt(
        @SerializedName("role_rank")
        var roleRank: String = "",
        @SerializedName("gameaudiohall_lock")
        var gameSolneNiaLock: Int = 0,
        var name: String = "",
        var icon: String = "",
        var tag: String = ""
) : JsonModel()
