package seattips;

/**
 * A bubble tip over the seat of uid; show false only hides the tip that is up.
 */
public class AudioSeatTipsEvent {
    private final int uid;
    private final String text;
    private final boolean show;

    public AudioSeatTipsEvent(int uid, String text, boolean show) {
        this.uid = uid;
        this.text = text;
        this.show = show;
    }

    public int getUid() {
        return uid;
    }

    public String getText() {
        return text;
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public String toString() {
        return "AudioSeatTipsEvent{uid=" + uid + ", text=" + text + ", show=" + show + "}";
    }
}
