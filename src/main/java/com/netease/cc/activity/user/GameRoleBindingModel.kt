/*
 * Models one bound game role as a JsonModel subclass. Gson SerializedName annotations map several
 * properties to differently spelled keys, such as gamename and background_urls. A separate
 * viewType, outside the constructor, tags each instance with one of two companion constants.
 */
package com.netease.cc.activity.user

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel
import cc.DataPair

/**
 * Every parameter has a default except backgroundInfo, so each constructor call must pass it, even
 * as null.
 */
class GameRoleBindingModel(
        var name: String? = null,
        var level: Int = 0,
        var server: String = "",
        var tag: String? = null,
        @SerializedName("gamename") var gameName: String = "",
        @SerializedName("icon")
        var icon: String = "",
        @SerializedName("show_list")
        var showList: List<GameInfo>? = null,
        @SerializedName("gametype")
        var gameType: String = "",
        @SerializedName("background_urls")
        var backgroundInfo: BackgroundInfo?,
        @SerializedName("game_career")
        var gameCareer: DataPair? = null) : JsonModel() {
    companion object {
        const val VIEW_TYPE_ROLE: Int = 1

        const val VIEW_TYPE_EMPTY: Int = 2
    }
    /**
     * Set in the body rather than the constructor, so each new instance starts as VIEW_TYPE_ROLE
     * until reassigned.
     */
    var viewType: Int = GameRoleBindingModel.Companion.VIEW_TYPE_ROLE
}
