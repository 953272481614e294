package audioevent;

/**
 * Voice-engine state posted on the EventBus: 1 ban state changed, 2 logged in to the audio node
 * (streams are requested again), 3 the remote audio stream id arrived.
 */
public class AudioHallGiftEvent {
    public static final int TYPE_BAN_CHANGED = 1;
    public static final int TYPE_LOGIN_SUCCESS = 2;
    public static final int TYPE_STREAM_ID_RECEIVED = 3;

    public final int type;

    public AudioHallGiftEvent(int type) {
        this.type = type;
    }
}
