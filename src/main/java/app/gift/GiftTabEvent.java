/*
 * Event carrying whether the gift tab is visible, posted to the default EventBus through the
 * static post helper.
 */
package app.gift;

import org.greenrobot.eventbus.EventBus;

public class GiftTabEvent {

    public boolean visible;

    public GiftTabEvent(boolean visible) {
        this.visible = visible;
    }

    public static void post(boolean visible) {
        EventBus.getDefault().post(new GiftTabEvent(visible));
    }
}
