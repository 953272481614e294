/*
 * Extends RxJava's Action: a no-argument run that may throw any Exception.
 */
package functional;

public interface ThrowingRunnable extends io.reactivex.functions.Action {
    void run() throws Exception;
}
