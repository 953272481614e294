package app.sensor;

/**
 * Lifecycle and orientation callbacks for a parallax effect source.
 */
public interface ParallaxLifecycle {

    void setLandscape(boolean isLandscape);

    void onContentChanged();

    void onDestroy();

    void onPause();

    void onResume();
}
