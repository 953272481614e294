/*
 * Player row model that Gson fills from the server's player fields; its init marks it as a player
 * row, so the base diff logic compares it by uid and gameType. parseToIxtaRiaAnchorSkillInfo
 * copies the player's identity and first listed price into an IxtaRiaAnchorSkillInfo and turns the
 * gender text into a number.
 */
package com.netease.cc.main.accompany.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo
import app.recycler2.DiffItem

class AccompanyPlayerModel(
    var nickname: String = "",
    var ccid: Int = 0,
    var uid: Int = 0,
    @SerializedName("purl")
    var pUrl: String = "",
    @SerializedName("gamename")
    var gameName: String = "",
    @SerializedName("gametype")
    var gameType: Int = 0,
    @SerializedName("related_gametype")
    var relatedGameType: String = "",
    var strength: String = "",
    @SerializedName("show_strength")
    var showStrength: Boolean = true,
    @SerializedName("labels")
    var labels: MutableList<String> = mutableListOf(),
    @SerializedName("audio_introduce")
    var audioUrl: String = "",
    @SerializedName("audio_duration")
    var audioDuration: Long = 0,
    var gender: String = "女",
    var speed: Float = 0f,
    var attitude: Float = 0f,
    var count: Long = 0,
    var score: Float = 0f,
    var prices: MutableList<Price> = mutableListOf(),
    @SerializedName("online_status")
    var onlineStatus: Int = 0
) : AccompanyPageItem() {

    init {
        viewType = VIEW_TYPE_PLAYER
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        // Uses the base player branch, which matches on uid and gameType.
        return super.areItemsTheSame(newItem)
    }

    fun isOnline(): Boolean {
        // Only a status of 1 counts as online; any other value, including the default 0, is
        // offline.
        return onlineStatus == 1
    }

    fun parseToIxtaRiaAnchorSkillInfo() : IxtaRiaAnchorSkillInfo {
        val ixtaRiaAnchorSkillInfo = IxtaRiaAnchorSkillInfo()
        // 装配anchorInfo和skillInfo
        val anchorInfo = IxtaRiaAnchorSkillInfo.AnchorInfo()
        anchorInfo.uid = this.uid
        anchorInfo.name = this.nickname
        anchorInfo.icon = this.pUrl

        // 女 maps to 0 and 男 maps to 1; any other text becomes 2, while the field's default 女 gives
        // 0.
        anchorInfo.gender = when (this.gender) {
            "女" -> 0
            "男" -> 1
            else -> 2
        }

        ixtaRiaAnchorSkillInfo.anchorInfo = anchorInfo
        val skill = IxtaRiaAnchorSkillInfo.Skill()
        skill.id = this.gameType
        skill.name = this.gameName
        // 价格
        if (this.prices.isNotEmpty()) {
            skill.prize = this.prices[0].price
            skill.unit = this.prices[0].priceUnit
            skill.type = this.prices[0].priceType
        }
        // 装载数据
        ixtaRiaAnchorSkillInfo.skill = skill
        return ixtaRiaAnchorSkillInfo
    }
}
