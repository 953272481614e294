package app.audio2;

/**
 * Told by AudioFocusManager of each audio focus change of the app.
 */
public interface AudioFocusEventListener {
    void onAudioFocusChanged(AudioFocusChangedEvent event);
}
