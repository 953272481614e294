/*
 * Carries one int mode. The constructor stores any value unchecked, not only the three state
 * constants.
 */
package app.audio.event;

public class ModeEvent {
    public static final int STATE_IDLE = 1;
    public static final int STATE_ACTIVE = 2;
    public static final int STATE_DONE = 3;
    public int mode;

    public ModeEvent(int mode) {
        this.mode =mode;
    }
}
