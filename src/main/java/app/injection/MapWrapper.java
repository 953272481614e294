/*
 * Holds a map in a public field and lets callers visit each entry as a key and value through the
 * EntryConsumer callback.
 */
package app.injection;

import java.util.Map;

public class MapWrapper<K, V> {
    public Map<K, V> map;

    public MapWrapper(Map<K, V> map) {
        this.map = map;
    }

    public Map<K, V> getMap() {
        return map;
    }

    public void forEachEntry(EntryConsumer<K, V> entryConsumer) {
        // Entries are visited in the map's own iteration order; a null map throws
        // NullPointerException here.
        for (Map.Entry<K, V> entry : map.entrySet()) {
            entryConsumer.accept(entry.getKey(), entry.getValue());
        }
    }

    public interface EntryConsumer<K, V> {
        void accept(K key, V value);
    }
}
