package roomevent;

/**
 * A change of who is publishing in the room; type 2 is a change of the current anchor.
 */
public class RoomPublishEvent {

    public final int type;

    public RoomPublishEvent(int type) {
        this.type = type;
    }
}
