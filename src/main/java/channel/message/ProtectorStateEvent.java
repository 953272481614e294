package channel.message;

/**
 * State of the room's protector (guardian) list. Type 1 carries the loaded game-room list and type
 * 4 the audio-hall list in data (an AnchorProtectorInfo); 3 and 5 ask the open list to close.
 */
public class ProtectorStateEvent {

    public final int type;
    public final Object data;

    public ProtectorStateEvent(int type) {
        this(type, null);
    }

    public ProtectorStateEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
