package vip

/**
 * The VIP user invite dialog got a room ticket: send the gift (its extra parameters carry the
 * ticket), or show the server's refusal.
 */
interface UserInviteListener {
    fun onSendGift(isFree: Boolean, additional: Map<String, Any?>?, uid: Int, saleId: Int)

    fun onError(text: String?)
}
