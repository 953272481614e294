/*
 * Callback contract that receives one primitive boolean and returns nothing.
 */
package app.callback3;

public interface BooleanCallback {
    void call(boolean z);
}
