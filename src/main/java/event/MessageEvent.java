package event;

import org.greenrobot.eventbus.EventBus;

/**
 * A room message: either a typed message with its data (the bun-shout plugin uses types 1 to 6),
 * or a notice for the room host in payload.
 */
public class MessageEvent {

    public final int type;
    public final Object data;
    public Object payload;

    public MessageEvent(int type) {
        this(type, null);
    }

    public MessageEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public static void post(Object payload) {
        MessageEvent event = new MessageEvent(0);
        event.payload = payload;
        EventBus.getDefault().post(event);
    }
}
