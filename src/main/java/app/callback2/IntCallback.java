/*
 * Callback that hands a single int result to onResult.
 */
package app.callback2;

public interface IntCallback {

    void onResult(int result);
}
