/*
 * Extends RxJava's Function, mapping a non-null T to R; may throw.
 */
package functional;

import io.reactivex.annotations.NonNull;

public interface ThrowingFunction<T, R> extends io.reactivex.functions.Function<T, R> {
    R apply(@NonNull T t) throws Exception;
}
