package seat;

/**
 * A seat that can dance (bob up and down while the hall's disco plays) and that may be locked
 * against tips.
 */
public interface ProxyState {
    /**
     * How far, in px, a dancing seat moves up and down from its resting place.
     */
    float bounceOffset = 6f;

    void startDance();

    void stopDance();

    boolean isDancing();

    void setRingSuppressed(boolean suppressRing);

    boolean isSeatLocked();
}
