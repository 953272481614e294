/*
 * Extends RxJava's Consumer; accept takes one value and may throw.
 */
package functional;

public interface ThrowingConsumer<T> extends io.reactivex.functions.Consumer<T> {
    void accept(T t) throws Exception;
}
