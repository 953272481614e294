package app.speech;

/**
 * A SpeechEventListener with empty callbacks, so callers override only the ones they need.
 */
public class EmptySpeechEventListener implements SpeechEventListener {

    @Override
    public void onSpeechStart() {
    }

    @Override
    public void onSpeechStop() {
    }

    @Override
    public void onFirstResult() {
    }

    /**
     * The number of popups shown over the voice button changed.
     */
    public void onPopupCountChanged(int count) {
    }
}
