/*
 * Extends RxJava's Function3: apply maps three non-null inputs to a non-null result, possibly
 * throwing.
 */
package functional;

import io.reactivex.annotations.NonNull;

public interface ThrowingFunction3<T1, T2, T3, R> extends io.reactivex.functions.Function3<T1, T2, T3, R> {
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3) throws Exception;
}
