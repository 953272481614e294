package liveroom;

/**
 * Posted on EventBus when the live room's state changes from outside the room screen, e.g. type 3
 * when the floating window is tapped or closed while the room is not open; data carries the
 * reason.
 */
public class LiveRoomStateEvent {

    public final int type;
    public final Object data;

    public LiveRoomStateEvent(int type) {
        this(type, null);
    }

    public LiveRoomStateEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
