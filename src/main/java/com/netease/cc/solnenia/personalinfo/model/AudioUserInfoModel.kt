/*
 * Profile data for a user, as a JsonModel subclass with nested info models, plus values derived
 * from it for display: a gender icon and text that combines fan count, age and sometimes city from
 * string resources.
 */
package com.netease.cc.solnenia.personalinfo.model

import android.graphics.drawable.Drawable
import app.ui.common.StringUtils
import app.util6.ResHelper
import com.netease.cc.solnenia.R
import com.netease.cc.utils.JsonModel
import java.util.ArrayList

/**
 * Only is_follow, user_tags_info and voice_info are var, so they can change after construction.
 * All other fields stay fixed once the object is built.
 */
data class AudioUserInfoModel(
    /**
     * 性别: -1-未知 0-女 1-男
     */
    val gender: Int = -1,
    val age: Int = 0,
    val nickname: String?,
    val uid: Int = 0,
    /**
     * 账号类型
     */
    val ptype: Int = 0,
    /**
     * 头像
     */
    val purl: String?,
    /**
     * 靓号id
     */
    val cuteid: Int = 0,
    /**
     * 靓号等级
     */
    val cuteidgrade: Int = 0,
    val city: String?,
    /**
     * 当前用户是否加入公会，0 否，1 是
     */
    val sign_guild: Int = 0,
    val wealth_info: LevelInfo?,
    val userlevel: UserLevel?,
    val vip_lv: Int = 0,
    val anchor_announcement: String?,
    /**
     * 是否已关注, 1是 0否
     */
    var is_follow: Int = 0,
    /**
     * 关注用户是否关注了你，1是  0否
     */
    val is_follow_me: Int = 0,
    val fans_count: Long = 0,
    val common_friends_desc: String?,
    /**
     * 认证信息
     */
    val anchor_certification: String?,
    /**
     * 游戏角色
     */
    val gamerole_desc: String?,
    /**
     * 生活相册图片 url 数组
     */
    val anchor_photoes: ArrayList<String>?,

    /**
     * 魅力值信息
     */
    val charm_info: CharmInfo?,
    val medal_info: MedalInfo?,
    val giftcollection_info: GiftCollectionInfo?,
    val pendant_info: PendantInfo?,
    val stamp_info: StampInfo?,
    val protector_info: ProtectorInfo?,
    /**
     * 个人资料-标签模块
     */
    var user_tags_info: TagInfo?,
    /**
     * 个人资料-语音条模块
     */
    var voice_info: AudioInfo?
) : JsonModel() {

    /**
     * Recomputed on every read from gender. Any value other than 0 or 1, including the default -1,
     * yields null.
     */
    val genderRes: Drawable?
        get() = when (gender) {
            0 -> ResHelper.getDrawable4(R.drawable.icon_user_gender_femal)
            1 -> ResHelper.getDrawable4(R.drawable.icon_user_gender_male)
            else -> null
        }

    /**
     * 粉丝数与年龄文案
     */
    fun fansAgeText(): String {
        // fans_count goes through StringUtils.formatCount before formatting, while age is passed
        // as the raw Int.
        return ResHelper.getString4(R.string.text_user_fans_age,
                StringUtils.formatCount(fans_count),
                age)
    }

    /**
     * 粉丝数、城市与年龄文案
     */
    fun fansAreaAgeText(): String {
        // city is nullable and is passed to the format arguments unchanged.
        return ResHelper.getString4(R.string.text_user_fans_area_age,
                StringUtils.formatCount(fans_count),
                city,
                age)
    }
}
