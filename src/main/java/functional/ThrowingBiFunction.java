/*
 * Extends RxJava's BiFunction: two non-null inputs, non-null result, may throw.
 */
package functional;

import io.reactivex.annotations.NonNull;

public interface ThrowingBiFunction<T1, T2, R> extends io.reactivex.functions.BiFunction<T1, T2, R> {
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
