/*
 * Wraps one AudioManager focus-change code and classifies it: gain only for AUDIOFOCUS_GAIN, loss
 * for the permanent, transient and can-duck loss codes, and any other code, such as a transient
 * gain, counts as neither.
 */
package app.audio2;

import android.media.AudioManager;

public class AudioFocusChangedEvent {
    private int focusChange;

    public AudioFocusChangedEvent(int focusChange) {
        this.focusChange = focusChange;
    }

    public boolean isGainFocus() {
        return focusChange == AudioManager.AUDIOFOCUS_GAIN;
    }

    public boolean isLossFocus() {
        return focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
    }

    @Override
    public String toString() {
        return String.format(
                "AudioFocusChangedEvent(focusChange:%s, gainFocus:%s, lossFocus:%s)",
                focusChange,
                isGainFocus(),
                isLossFocus()
        );
    }
}
