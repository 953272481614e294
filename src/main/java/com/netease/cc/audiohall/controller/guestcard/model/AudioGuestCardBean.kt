package com.netease.cc.audiohall.controller.guestcard.model

import com.netease.cc.utils.JsonModel

/**
 * A guest card as SID 42698 cid 1 sends it (and the VIP room's guest list): the guest's profile,
 * voice intro, tags and texts, the report data and an optional private chat card.
 */
class AudioGuestCardBean(
    var uid: Int = 0,
    var nickname: String? = null,
    var purl: String? = null,
    var pic: String? = null,
    var gender: Int = -1,
    var age: Int = 0,
    var constellation: String? = null,
    var province: String? = null,
    var city: String? = null,
    var voice_url: String? = null,
    var auto_play: Int = 0,
    var tags: List<String>? = null,
    var rec_reason: String? = null,
    var btn_text: String? = null,
    var bubble_text: String? = null,
    var im_msg: String? = null,
    var log_data: AudioGuestLogData? = null,
    var chat_card: AudioGuestPrivateChatCard? = null
) : JsonModel() {

    /**
     * auto_play 1 plays the voice as soon as the card opens. A missing log_data becomes an empty
     * one, so the reports always have data to fill.
     */
    fun toAudioDorviViaUIInfo(): AudioGuestCardUIInfo {
        return AudioGuestCardUIInfo(
            uid = uid,
            nickname = nickname,
            pUrl = purl,
            pic = pic,
            gender = gender,
            age = age,
            constellation = constellation,
            province = province,
            city = city,
            voiceUrl = voice_url,
            isAutoPlay = auto_play == 1,
            tags = tags,
            recReason = rec_reason,
            guestBtnText = btn_text,
            bubbleText = bubble_text,
            imMsg = im_msg,
            logData = log_data ?: AudioGuestLogData()
        )
    }
}
