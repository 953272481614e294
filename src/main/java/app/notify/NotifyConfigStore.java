/*
 * Stores notification settings in memory, with single strings and string lists in separate maps
 * and an enabled flag that starts false. The static fields hold key names that callers can pass to
 * either map.
 */
package app.notify;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifyConfigStore {
    public static String followPopupKey = "follow_popup";
    public static String followBegKey = "follow_beg";
    public static String followNotifyKey = "follow_notify";
    public static String broadcastRuleKey = "broadcast_rule";
    public static String broadcastContentKey = "broadcast_content";

    private Map<String, String> stringValues = new HashMap<>();
    private Map<String, List<String>> listValues = new HashMap<>();
    private boolean enabled = false;

    /**
     * Returns null for a key that was never stored. String and list keys live in separate maps, so
     * one name can hold both kinds of value.
     */
    public String getString(String key) {
        return stringValues.get(key);
    }

    public List<String> getList(String key) {
        return listValues.get(key);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void putString(String key, String value) {
        stringValues.put(key, value);
    }

    /**
     * Stores the given list reference as it is, and replaces any earlier list under the same key.
     */
    public void putList(String key, List<String> values) {
        listValues.put(key, values);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
