/*
 * Callback contract that takes no input and produces one result.
 */
package app.callback3;

public interface ResultCallback<R> {
    R call();
}
