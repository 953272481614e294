/*
 * State change posted on the default EventBus, pairing visibility with one of the STATE_ values.
 * setFlag returns the event so it can be chained before post().
 */
package luxurycar2;

import org.greenrobot.eventbus.EventBus;

public class LuxuryCarStateEvent {
    public static final short STATE_0 = 0, STATE_1 = 1, STATE_2 = 2, STATE_3 = 3;
    /**
     * flag stays false unless setFlag is called.
     */
    public boolean visible, flag;
    public short state;

    public LuxuryCarStateEvent(boolean visible, short state) {
        this.visible = visible;
        this.state = state;
    }

    public LuxuryCarStateEvent setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
