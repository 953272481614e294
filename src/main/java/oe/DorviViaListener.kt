package oe

import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestCardUIInfo

/**
 * What a VIP guest card page tells the guest list: the card was reset, the guest's seat changed,
 * or the user asked to chat with the guest.
 */
interface DorviViaListener {
    fun onCardReset()

    fun onSeatChanged(seatIndex: Int)

    fun onInviteClick(info: AudioGuestCardUIInfo)
}
