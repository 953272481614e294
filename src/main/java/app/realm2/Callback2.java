/*
 * Declares a single-method callback that hands back one result of type T.
 */
package app.realm2;

public interface Callback2<T> {
    void onSuccess(T result);
}
