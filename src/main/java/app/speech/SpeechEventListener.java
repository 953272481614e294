package app.speech;

/**
 * Told when listening starts and stops and when the first recognition result arrives.
 */
public interface SpeechEventListener {

    void onSpeechStart();

    void onSpeechStop();

    void onFirstResult();
}
