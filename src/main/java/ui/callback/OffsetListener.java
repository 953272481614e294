/*
 * One callback reporting each offset change with an open flag, a scale and offsets.
 */
package ui.callback;

public interface OffsetListener {
    void onOffsetChanged(boolean isOpen, float scale, int offset, int offsetPX, int maxOffsetPX);
}
