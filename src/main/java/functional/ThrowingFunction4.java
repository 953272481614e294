/*
 * Extends RxJava's Function4: apply combines four non-null inputs into a non-null result and may
 * throw Exception.
 */
package functional;

import io.reactivex.annotations.NonNull;

public interface ThrowingFunction4<T1, T2, T3, T4, R> extends io.reactivex.functions.Function4<T1, T2, T3, T4, R> {
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3, @NonNull T4 t4) throws Exception;
}
