package playback;

/**
 * Told each play-state code of an AudioPlayer, such as 13 for finished and 14 for an error.
 */
public interface PlayerCallback {

    void onStateChanged(int state);
}
