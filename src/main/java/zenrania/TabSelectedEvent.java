/*
 * Posts the selected tab index on the default EventBus. The constructor is private, so
 * postSelectedTab is the only way to create the event.
 */
package zenrania;

import org.greenrobot.eventbus.EventBus;

public class TabSelectedEvent {

    private TabSelectedEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int tabIndex;

    public static void postSelectedTab(int tabIndex) {
        EventBus.getDefault().post(new TabSelectedEvent(tabIndex));
    }

}
