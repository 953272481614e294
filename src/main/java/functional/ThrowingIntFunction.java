/*
 * Extends RxJava's IntFunction, mapping a primitive int to a non-null T; may throw.
 */
package functional;

import io.reactivex.annotations.NonNull;

public interface ThrowingIntFunction<T> extends io.reactivex.functions.IntFunction<T> {
    @NonNull
    T apply(int t) throws Exception;
}
