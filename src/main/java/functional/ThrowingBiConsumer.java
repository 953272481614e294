/*
 * Extends RxJava's BiConsumer; its two-argument accept may throw Exception.
 */
package functional;

public interface ThrowingBiConsumer<T1, T2> extends io.reactivex.functions.BiConsumer<T1, T2> {
    void accept(T1 t1, T2 t2) throws Exception;
}
