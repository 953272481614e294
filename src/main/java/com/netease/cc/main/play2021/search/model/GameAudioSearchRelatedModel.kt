/*
 * Gson model for search suggestions, plus an optional matched room and matched user, each paired
 * with a flag that is false when the JSON leaves it out.
 */
package com.netease.cc.main.play2021.search.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

data class GameAudioSearchRelatedModel(
    @SerializedName("suggest")
    val suggestList: List<String>? = null,

    @SerializedName("matched_room_flag")
    val matchRoomFlag: Boolean = false,

    @SerializedName("matched_room")
    val matchRoom: SearchRoomResultItem? = null,

    @SerializedName("matched_user_flag")
    val matchUserFlag: Boolean = false,

    @SerializedName("matched_user")
    val matchLordanor: SearchUserResultItem? = null
): JsonModel()
