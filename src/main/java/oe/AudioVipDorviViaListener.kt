package oe

import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestCardUIInfo

/**
 * What a VIP guest card page tells its host: the close button, the voice button and a changed card.
 */
interface AudioVipDorviViaListener {
    fun onCloseClicked(uid: Int)

    fun onVoicePlayClicked()

    fun onCardInfoChanged(info: AudioGuestCardUIInfo)
}
