package countdown;

/**
 * Callback of the audio hall countdown views (the 3-2-1 capture count and the red ring).
 */
public interface CountDownCallback {

    void onCountdownStarted();

    void onCountdownFinished();
}
