/*
 * Extends RxJava's Predicate, testing one non-null value; test may throw Exception.
 */
package functional;

import io.reactivex.annotations.NonNull;

public interface ThrowingPredicate<T> extends io.reactivex.functions.Predicate<T> {
    boolean test(@NonNull T t) throws Exception;
}
