/*
 * Extends RxJava's Function6, re-declaring apply to combine six non-null inputs into one non-null
 * result that may throw any Exception.
 */
package functional;

import io.reactivex.annotations.NonNull;

public interface ThrowingFunction6<T1, T2, T3, T4, T5, T6, R> extends io.reactivex.functions.Function6<T1, T2, T3, T4, T5, T6, R> {
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3, @NonNull T4 t4,
        @NonNull T5 t5, @NonNull T6 t6) throws Exception;
}
