package app.speech;

import android.widget.ImageView;
import android.widget.TextView;

import app.ixradex.LifecycleProvider;

/**
 * A speech recognizer bound to a voice button and the text view that receives the result.
 */
public interface SpeechViewListener {

    /**
     * The button starts listening on click; the result goes to textView. listener may be null.
     */
    void bindViews(LifecycleProvider lifecycleProvider, ImageView imageView, TextView textView, SpeechEventListener listener);

    /**
     * false releases the recognizer and its views; bindViews must run again before reuse.
     */
    void setListening(boolean active);

    /**
     * Whether music is muted while listening.
     */
    void setVisible(boolean visible);

    /**
     * Stops the current recognition, keeping the views bound.
     */
    void reset();
}
