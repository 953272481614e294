package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A value cached in memory under a key for the life of the process; requests with the same key
 * share it.
 */
public class CacheRequest<T> {
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    private final String key;

    public CacheRequest(String key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return (T) VALUES.get(key);
    }

    public T getOrDefault(T defValue) {
        T value = getValue();
        return value != null ? value : defValue;
    }

    public void putValue(T value) {
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }
}
