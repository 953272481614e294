/*
 * SizeChangeListener whose callback ignores both flags and has no effect.
 */
package app.room.ui;

public class NoOpStateListener implements SizeChangeListener {
    @Override
    public void onStateChanged(boolean expanded, boolean animate) {
        // No-op 实现
    }
}
