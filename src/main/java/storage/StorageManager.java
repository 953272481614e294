package storage;

import jc0.c0_2;
import app.function.a_2;
import app.function.l;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Factory for lazy values, caches and memoized functions. The nullable-lazy variants also report
 * whether they have been computed.
 */
public interface StorageManager {
    @NotNull
    <T> NullableLazy<T> createNullableLazy(@NotNull a_2<? extends T> computable);

    @NotNull
    <K, V> MemoizingCache<K, V> createCache();

    @NotNull
    <T> SimpleLazy<T> createLazy(@NotNull a_2<? extends T> computable);

    <T> T computeValue(@NotNull a_2<? extends T> computable);

    @NotNull
    <T> NullableLazy<T> createLazyWithDefault(@NotNull a_2<? extends T> computable, @NotNull T defaultValue);

    @NotNull
    <K, V> CheckableFunction<K, V> createMemoizedFunction(@NotNull l<? super K, ? extends V> compute);

    @NotNull
    <K, V> MapStorage<K, V> createMap();

    @NotNull
    <K, V> SimpleFunction<K, V> createCacheFunction(@NotNull l<? super K, ? extends V> compute);

    /**
     * Of the three arguments, only onRecursion may be null; computable and onEntries are required.
     */
    @NotNull
    <T> NullableLazy<T> createLazyWithRecursionHandling(@NotNull a_2<? extends T> computable, @Nullable l<? super Boolean, ? extends T> onRecursion, @NotNull l<? super T, c0_2> onEntries);
}
