package fenlanex.player;

import mediaplayer.BasePlayer;

/**
 * Stand-in for the audio track that plays alongside the decoded alpha video (part of the absent
 * decoder). It keeps the volume and the file it was started on; it plays no sound.
 */
public class AlphaPlaybackSyncer {

    private final BasePlayer player;
    private FileContainer fileContainer;
    private int volume;

    public AlphaPlaybackSyncer(BasePlayer player) {
        this.player = player;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void startPlay(FileContainer fileContainer) {
        this.fileContainer = fileContainer;
    }

    public void stop() {
        fileContainer = null;
    }

    public void release() {
        stop();
    }
}
