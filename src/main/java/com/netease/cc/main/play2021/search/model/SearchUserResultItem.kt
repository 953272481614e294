/*
 * Holds one user entry from a search response, read by Gson through its SerializedName keys, with
 * nested room and live details. Helper methods turn the nullable room data into reporting values:
 * an audio category from room type and mode, and channel and room ids. keyWord has no JSON key and
 * is a var, so callers can set it after parsing.
 */
package com.netease.cc.main.play2021.search.model

import audio.category.AudioCategoryResolver
import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

/**
 * 主播结果集
 *
 * @property city 城市
 * @property province 省份
 * @property gender 性别
 * @property age 年龄
 * @property login 登录状态
 * @property keyWord 关键字,ps: 非服务器返回的字段
 *
 * @property id 主播唯一标识
 */
data class SearchUserResultItem(
    @SerializedName("age")
    val age: Int = 0,
    @SerializedName("city")
    val city: Int = 0,
    @SerializedName("cuteid")
    val cuteId: Int = 0,
    @SerializedName("gender")
    val gender: Int = 0,
    @SerializedName("_id")
    val id: String? = "",         // 主播唯一标识
    @SerializedName("nickname")
    val nickname: String? = "",
    @SerializedName("nickname_highlight")
    val nicknameHighlight: String? = "",
    @SerializedName("playgame")
    val playGame: String? = "",
    @SerializedName("portraittype")
    val portraitType: Int = 0,
    @SerializedName("portraiturl")
    val portraitUrl: String? = "",
    @SerializedName("province")
    val province: Int = 0,
    @SerializedName("uid")
    val uid: Int = 0,
    @SerializedName("room_info")
    val roomInfo: RoomInfo?,
    @SerializedName("login_status")
    val login: Int,
    @SerializedName("live_info")
    val liveInfo: LiveInfo?,
    var keyWord: String? = null
) : JsonModel() {

    data class RoomInfo(
        @SerializedName("catalog") val catalog: Int = 0,
        @SerializedName("name") val roomName: String = "",
        @SerializedName("roomid") val roomId: Int = 0,
        @SerializedName("cid") val channelId: Int = 0,
        @SerializedName("roomtype") val roomType: Int = 0,         // 频道房间类型
        @SerializedName("mode") val mode: Int = 0                  // 语聊房间内子玩法
    ) : JsonModel() {

        /**
         * A room counts as valid only when its name is non-empty and both ids are nonzero, so
         * negative ids still pass.
         */
        fun isValid(): Boolean {
            return roomName.isNotEmpty() && roomId != 0 && channelId != 0
        }
    }

    data class LiveInfo(
        @SerializedName("roomid") val roomId: Int = 0,
        @SerializedName("cid") val channelId: Int = 0,
        @SerializedName("gametype") val gameType: Int = 0,
        @SerializedName("master_uid") val anchorUid: Int = 0,
    ) : JsonModel()


    /**直播间个人信息上报 channel_type 使用*/
    fun channelType(): String {
        /**
         * Both arguments become null when roomInfo is absent; the resolver decides what that
         * yields.
         */
        return AudioCategoryResolver.getAudioCategory(this.roomInfo?.roomType, this.roomInfo?.mode)
    }

    /**直播间个人信息上报 channel_id 使用*/
    fun getChannelIdForCollector(): Int {
        // Returns -2 when there is no room or the id is not positive: channelId 0 gives -2,
        // channelId 123 gives 123. The smart cast works because roomInfo is a val.
        return if (roomInfo == null || roomInfo.channelId <= 0) {
            -2
        } else {
            roomInfo.channelId
        }
    }

    /**直播间个人信息上报 room_id 使用*/
    fun getRoomIdForCollector(): Int {
        // Same -2 fallback as the channel id, applied to roomId.
        return if (roomInfo == null || roomInfo.roomId <= 0) {
            -2
        } else {
            roomInfo.roomId
        }
    }

    fun isLiving(): Boolean {
        // Live state depends only on both liveInfo ids being positive; gameType and anchorUid are
        // not checked.
        return liveInfo != null && liveInfo.channelId > 0 && liveInfo.roomId > 0
    }

}
