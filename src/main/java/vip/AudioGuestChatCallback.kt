package vip

/**
 * The guest chat tips: its action (answer or open the chat with uid) or its dismissal.
 */
interface AudioGuestChatCallback {
    fun onAction(uid: Int)

    fun onDismiss()
}
