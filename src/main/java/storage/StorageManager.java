/*
 * A factory for this package's lazies, caches and memoized functions, each built from a Kotlin
 * Function0 or Function1 that the caller supplies.
 */
package storage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StorageManager {
    @NotNull
    <T> NullableLazy<T> createNullableLazy(@NotNull Function0<? extends T> computable);

    @NotNull
    <K, V> MemoizingCache<K, V> createCache();

    @NotNull
    <T> SimpleLazy<T> createLazy(@NotNull Function0<? extends T> computable);

    <T> T computeValue(@NotNull Function0<? extends T> computable);

    @NotNull
    <T> NullableLazy<T> createLazyWithDefault(@NotNull Function0<? extends T> computable, @NotNull T defaultValue);

    @NotNull
    <K, V> CheckableFunction<K, V> createMemoizedFunction(@NotNull Function1<? super K, ? extends V> compute);

    /**
     * MapStorage declares no methods, so the returned value offers nothing beyond its type.
     */
    @NotNull
    <K, V> MapStorage<K, V> createMap();

    /**
     * Returns SimpleFunction, which lacks the containsKey query that createMemoizedFunction's
     * CheckableFunction adds.
     */
    @NotNull
    <K, V> SimpleFunction<K, V> createCacheFunction(@NotNull Function1<? super K, ? extends V> compute);

    /**
     * onRecursion may be null and takes a Boolean. onEntries takes the computed T and returns
     * Unit.
     */
    @NotNull
    <T> NullableLazy<T> createLazyWithRecursionHandling(@NotNull Function0<? extends T> computable, @Nullable Function1<? super Boolean, ? extends T> onRecursion, @NotNull Function1<? super T, Unit> onEntries);
}
