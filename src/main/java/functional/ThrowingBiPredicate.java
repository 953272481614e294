/*
 * Extends RxJava's BiPredicate, testing two non-null values; may throw Exception.
 */
package functional;

import io.reactivex.annotations.NonNull;

public interface ThrowingBiPredicate<T1, T2> extends io.reactivex.functions.BiPredicate<T1, T2> {
    boolean test(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
