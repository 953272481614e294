package vip

import android.graphics.Bitmap
import android.graphics.Rect
import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestCardUIInfo

/**
 * A guest on the VIP guest list took the invitation: dialogRect is the card's place on screen and
 * dorviViaBitmap its picture (null when the guest has no seat), for the card's flight to the seat.
 */
fun interface GuestListListener {
    fun onGuestSelected(guestInfo: AudioGuestCardUIInfo, dialogRect: Rect, dorviViaBitmap: Bitmap?)
}
