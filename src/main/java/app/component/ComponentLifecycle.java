/*
 * Callback pair ComponentRegistry calls when it creates and stops a component.
 */
package app.component;

public interface ComponentLifecycle {
    void onCreate();
    void onStop();
}
