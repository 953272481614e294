/*
 * Callbacks for activity pause, resume and destroy, plus enable and reset controls.
 */
package app.room.ui;

public interface ActivityLifecycleHandler {
    void setEnabled(boolean enabled);
    void reset();
    void onDestroy();
    void onPause();
    void onResume();
}
