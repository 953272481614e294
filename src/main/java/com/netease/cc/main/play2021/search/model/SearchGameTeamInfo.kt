/*
 * Gson model describing a game team room: its creator, naming, seat counts and numeric category
 * codes. Every field has a non-null default (0 or an empty string), so absent keys never yield
 * nulls.
 */
package com.netease.cc.main.play2021.search.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

data class SearchGameTeamInfo(
    @SerializedName("catalog")
    val catalog: Int = 0,

    @SerializedName("channel_type")
    val channelType: String = "",

    @SerializedName("creator_cuteid")
    val creatorCuteid: Int = 0,

    @SerializedName("creator_nickname")
    val creatorNickname: String = "",

    @SerializedName("creator_uid")
    val creatorUid: Int = 0,

    @SerializedName("creator_urs")
    val creatorUrs: String = "",

    @SerializedName("mode")
    val mode: Int = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("seat_num")
    val seatNum: Int = 0,

    @SerializedName("seats")
    val seats: Int = 0,

    @SerializedName("type")
    val type: Int = 0
): JsonModel() {
    /**
     * True only when all four numeric fields are non-zero; because each defaults to 0, a key
     * missing from the JSON makes the team invalid, for example creator_cuteid absent gives false.
     */
    fun isValid(): Boolean {
        return creatorCuteid != 0 && catalog != 0 && mode != 0 && type != 0
    }
}
