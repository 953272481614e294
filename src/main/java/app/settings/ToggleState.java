/*
 * Mutable holder for one enabled flag, set at construction and changeable later.
 */
package app.settings;

public class ToggleState {
    public boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
