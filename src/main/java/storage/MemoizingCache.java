package storage;

import app.function.a_2;

import org.jetbrains.annotations.NotNull;

/**
 * Per its annotation, getOrCompute never returns null.
 */
public interface MemoizingCache<K, V> {
    @NotNull
    V getOrCompute(K key, @NotNull a_2<? extends V> compute);
}
