/*
 * Extends RxJava's LongConsumer; accept takes a primitive long and may throw.
 */
package functional;

public interface ThrowingLongConsumer extends io.reactivex.functions.LongConsumer {
    void accept(long t) throws Exception;
}
