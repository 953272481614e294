package storeevent;

/**
 * Store state change in the room. Type 7: the store entrance must be refreshed.
 */
public class StoreEvent {

    public static final int TYPE_REFRESH_ENTRANCE = 7;

    public final int type;

    public StoreEvent(int type) {
        this.type = type;
    }
}
