/*
 * Receives a single boolean whenever a flag changes state.
 */
package room.ui;

public interface FlagListener {
    void onFlagChanged(boolean isFlaged);
}
