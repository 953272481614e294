package solnenia.seat;

/**
 * Posted when the hall's dating stage changes; isDating tells whether a dating round is running.
 */
public class DatingStateChangedEvent {
    private final boolean dating;

    public DatingStateChangedEvent(boolean dating) {
        this.dating = dating;
    }

    public boolean isDating() {
        return dating;
    }
}
