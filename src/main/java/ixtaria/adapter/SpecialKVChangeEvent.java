package ixtaria.adapter;

/**
 * EventBus event: a special stored value (such as "DEVICE_SN") changed; key names it.
 */
public class SpecialKVChangeEvent {

    public final String key;

    public SpecialKVChangeEvent(String key) {
        this.key = key;
    }
}
