/*
 * Contract for an object that holds a ResultCallback and reports whether it is ready.
 */
package app.callback5;

public interface CallbackDispatcher {
    void setCallback(ResultCallback cb);
    boolean isReady();
}
