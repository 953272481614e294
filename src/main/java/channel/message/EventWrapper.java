/*
 * Pairs an int type tag with an untyped payload. The private constructor makes the static factory
 * "of" the only way to create one.
 */
package channel.message;

public class EventWrapper {
    public int type;
    public Object payload;

    private EventWrapper() {
    }

    public static EventWrapper of(int type, Object payload) {
        EventWrapper event = new EventWrapper();
        event.type = type;
        event.payload = payload;
        return event;
    }

    public static final int typeOne = 1;
    public static final int typeTwo = 2;
}
