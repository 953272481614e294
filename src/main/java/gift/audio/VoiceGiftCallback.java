package gift.audio;

/**
 * A voice gift on the pager was tapped to be sent.
 */
public interface VoiceGiftCallback {

    void onItemClick(VoiceGiftData voiceGiftItemData);
}
