/*
 * A keyed cache contract: getOrCompute returns a non-null value for a key, and the caller passes a
 * compute thunk on each call.
 */
package storage;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface MemoizingCache<K, V> {
    @NotNull
    V getOrCompute(K key, @NotNull Function0<? extends V> compute);
}
