/*
 * Holds one public mutable boolean set at construction, with no posting helper.
 */
package app.audio.event;

public class FlagEvent {

    public boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
