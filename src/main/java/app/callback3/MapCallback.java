/*
 * Callback contract that turns one input value into a result value.
 */
package app.callback3;

public interface MapCallback<P, R> {
    R call(P p);
}
