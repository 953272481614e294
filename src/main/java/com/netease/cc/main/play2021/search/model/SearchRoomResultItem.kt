/*
 * Describes one room hit from a search response, mapped from JSON through the Gson field names. It
 * adds derived properties for the category label, activity and team status. Absent team info makes
 * the collector uid fall back to -2.
 */
package com.netease.cc.main.play2021.search.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel
import audio.category.AudioCategoryResolver

/**
 *
 * 房间搜索结果
 *
 */
data class SearchRoomResultItem(
        @SerializedName("gametype") val gameType: Int = 0,
        @SerializedName("channelid") val channelid: Int = 0,
        @SerializedName("flag") val flag: Int = 0,
        @SerializedName("flagurl") val flagurl: String? = null,
        @SerializedName("_id") val id: String? = null,
        @SerializedName("live_num") val liveNum: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("name_highlight") val nameHighlight: String? = null,
        @SerializedName("pnum") val pnum: Int = 0,
        @SerializedName("roomid") val roomid: Int = 0,
        @SerializedName("type") val type: Int = 0,
        @SerializedName("lorleno_chinfo") val gameTeamInfo: SearchGameTeamInfo? = null,
        @SerializedName("master_uid") val masterUid: Int,
        val active: ActiveInfo?,
        var keyWord : String? = null
) : JsonModel() {
    /**
     * Passes the team mode only when gameTeamInfo exists; otherwise the resolver gets a null mode
     * alongside the type.
     */
    fun channelType(): String {
        return AudioCategoryResolver.getAudioCategory(type, gameTeamInfo?.mode)
    }

    // 上报数据用
    val masterForCollector: Int
        get() = gameTeamInfo?.creatorUid ?: -2

    /**
     * True only when an active block was parsed and its uid is positive, so a uid of 0 counts as
     * inactive.
     */
    val isActive: Boolean
        get() = active != null && active.uid > 0

    /**
     * Only type 11 counts; every other value, including the default 0, gives false.
     */
    val isGameTeam: Boolean
        get() = type == 11

    /**
     * Its uid alone decides isActive.
     */
    data class ActiveInfo(
            val uid: Int
    ) : JsonModel()

}
