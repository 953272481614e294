package event;

import org.greenrobot.eventbus.EventBus;

/**
 * The voice of the room host in payload connected (flag true) or disconnected.
 */
public class FlaggedEvent {

    public final Object payload;
    public final boolean flag;

    public FlaggedEvent(Object payload, boolean flag) {
        this.payload = payload;
        this.flag = flag;
    }

    public static void post(Object payload, boolean flag) {
        EventBus.getDefault().post(new FlaggedEvent(payload, flag));
    }
}
