package event;

/**
 * The room mode (index) of the room host in payload changed.
 */
public class IndexedEvent {

    public final Object payload;
    public final int index;

    public IndexedEvent(Object payload, int index) {
        this.payload = payload;
        this.index = index;
    }
}
