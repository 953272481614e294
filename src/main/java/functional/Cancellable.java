/*
 * Extends RxJava's Cancellable, re-declaring cancel so it may throw Exception.
 */
package functional;

public interface Cancellable extends io.reactivex.functions.Cancellable {
    void cancel() throws Exception;
}
