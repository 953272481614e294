/*
 * Callback contract that receives one typed value and returns nothing.
 */
package app.callback3;

public interface ValueCallback2<P> {
    void call(P p);
}
