/*
 * Event posted on the default EventBus that carries either a resource model for a key or only an
 * enabled switch. Each constructor fills one of the two.
 */
package luxurycar2;

import com.netease.cc.gift.luxurycar.model.LuxuryCarResModel;

import org.greenrobot.eventbus.EventBus;

public class LuxuryCarResEvent {
    public String key;
    public LuxuryCarResModel resModel;
    public boolean enabled = false;

    public LuxuryCarResEvent(String key, LuxuryCarResModel resModel) {
        this.key = key;
        this.resModel = resModel;
    }

    /**
     * Leaves key and resModel null, so subscribers should check which form they received.
     */
    public LuxuryCarResEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
