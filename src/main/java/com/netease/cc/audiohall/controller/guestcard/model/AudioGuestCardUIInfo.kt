package com.netease.cc.audiohall.controller.guestcard.model

import android.graphics.Rect
import java.io.Serializable

/**
 * What the guest card dialog shows, passed to it as a fragment argument. seatRect, the guest's
 * seat on screen, is kept by the controller only and not passed on.
 */
class AudioGuestCardUIInfo(
    var uid: Int = 0,
    var nickname: String? = null,
    var pUrl: String? = null,
    var pic: String? = null,
    var gender: Int = -1,
    var age: Int = 0,
    var constellation: String? = null,
    var province: String? = null,
    var city: String? = null,
    var voiceUrl: String? = null,
    var isAutoPlay: Boolean = false,
    var tags: List<String>? = null,
    var recReason: String? = null,
    var guestBtnText: String? = null,
    var bubbleText: String? = null,
    var imMsg: String? = null,
    var logData: AudioGuestLogData? = null
) : Serializable {

    @Transient
    var seatRect: Rect? = null
}
