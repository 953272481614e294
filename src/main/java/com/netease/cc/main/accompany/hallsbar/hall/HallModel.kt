/*
 * Gson model of one hall, with SerializedName mapping the JSON keys. Every parameter has a
 * default, so Kotlin also generates a no-argument constructor, and keys missing from the JSON keep
 * these defaults.
 */
package com.netease.cc.main.accompany.hallsbar.hall

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

class HallModel(
    @SerializedName("top_head") var topHeads: List<TopHead> = ArrayList(),
    @SerializedName("pnum") var pNum: Int = 0,
    var name: String = "",
    @SerializedName("cid") var channelId: Int = 0,
    @SerializedName("roomid") var roomId: Int = 0,
    var official: Int = 0,
    @SerializedName("official_tag") var officialTag: String = "",
    @SerializedName("published_tag") var publishedTag: String = "",
    var head: String = "",
    var catalog: Int = 0,
    @SerializedName("master") var masterId: Int = 0,
    var seats: Int = 0,
    @SerializedName("type") var roomType: Int = 0,
    @SerializedName("seat_num") var seatNum: Int = 0,
    var gender: Int = 0,
    var pageGameType: Int = -2,
) : JsonModel() {
    /**
     * True only when official equals 1. Any other value, including the default 0, gives false.
     */
    val isOfficial: Boolean
        get() = official == 1
}
