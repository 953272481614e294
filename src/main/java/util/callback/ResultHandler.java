/*
 * Generic callback with start and completion hooks and a result paired with an error value.
 */
package util.callback;

public interface ResultHandler<T, R> {

    void onStart();

    void onComplete();

    void onResult(T result, R errorMessage);

}
