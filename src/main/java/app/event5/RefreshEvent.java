/*
 * Posts an empty RefreshEvent on the default EventBus; only post17 creates one.
 */
package app.event5;

import org.greenrobot.eventbus.EventBus;

public class RefreshEvent {
    private RefreshEvent() {
    }

    public static void post17() {
        EventBus.getDefault().post(new RefreshEvent());
    }
}
