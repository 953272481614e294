package audio;

import playback.PlayerCallback;

/**
 * Plays one audio source and reports its play states to a PlayerCallback.
 */
public interface AudioPlayer {

    void setSource(String path);

    void setListener(PlayerCallback listener);

    /**
     * Prepares the given path, asynchronously when asyc is set.
     */
    void load(boolean asyc, String path);

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void setVolume(float volume);

    void setMuted(boolean muted);

    int getDuration();

    int getCurrentPosition();
}
