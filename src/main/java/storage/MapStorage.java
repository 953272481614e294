package storage;

/**
 * Declares no methods; createMap returns it only as a type.
 */
public interface MapStorage<K, V> {
    // Marker interface — no methods
}
