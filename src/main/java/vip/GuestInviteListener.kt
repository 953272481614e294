package vip

import com.netease.cc.solnenia.controller.viproom.AudioVipToGuestInvitation

/**
 * The invited guest answers a VIP user's invitation from the invite dialog.
 */
fun interface GuestInviteListener {
    fun onAccept(invitationInfo: AudioVipToGuestInvitation?)
}
