package listener;

/**
 * Told the guest uid when the private chat card or its reply button is tapped.
 */
public interface AudioGuestChatCardListener {

    void onChatClick(int friendUID);
}
