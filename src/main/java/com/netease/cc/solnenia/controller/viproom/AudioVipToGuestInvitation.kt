/*
 * Holds an audio VIP room invitation to a guest, with the guest's fields plus uid, profile,
 * wealth, noble and gift data, and turns it into a gender icon or a guest tips object.
 */
package com.netease.cc.solnenia.controller.viproom

import android.graphics.drawable.Drawable
import com.netease.cc.solnenia.R
import app.util6.ResHelper

data class AudioVipToGuestInvitation(
        val viproom_id: String?,
        val cid: Int,
        val guest_uid: Int,
        val guest_nickname: String? = "",
        val guest_ptype: Int,
        val status: Int,
        val countdown: Int = 0,
        val createtime: Double?,
        val expiretime: Double?,
        val uid: Int = 0,
        val nickname: String? = "",
        val ptype: Int = 0,
        val purl: String? = "",
        val cuteid: Int = 0,
        val gender: Int = 0,
        val wealth_info: UserWealthInfo? = null,
        val noble: Int = 0,
        val protect: Int = 0,
        val gift_info: UserGiftInfo? = null
) : BaseVipRoomResponse() {

    fun getGenderRes(): Drawable?{
        // Gender 0 gives the female icon, 1 the male icon, any other value null.
        return when(gender){
            0 -> ResHelper.getDrawable4( R.drawable.icon_user_gender_femal )
            1 -> ResHelper.getDrawable4( R.drawable.icon_user_gender_male )
            else -> null
        }
    }

    fun toAudioVipGuestUserTipsInfo(): AudioVipGuestUserTipsInfo {
        // Passes guest_uid first, then uid, nickname, purl and ptype, with the last argument
        // always true.
        return AudioVipGuestUserTipsInfo(guest_uid, uid, nickname, purl, ptype, true)
    }

}
