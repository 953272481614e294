/*
 * Gson model holding a search's user and room result groups; each is null when absent.
 */
package com.netease.cc.main.play2021.search.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

data class GameAudioSearchResult(
    @SerializedName("user_result")
    val userResult: SearchUserResult? = null,

    @SerializedName("room_result")
    val roomResult: SearchRoomResult? = null
): JsonModel()
