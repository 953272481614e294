/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package app.ui.common;

public interface Callback2<T> {

    void call(T object);
}
