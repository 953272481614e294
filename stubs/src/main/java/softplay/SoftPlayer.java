package softplay;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the software (CPU-decoding) fallback player of 3D gift videos, a renderer that is
 * not rebuilt here. It has a plain view and reports every play as an error, so the caller ends
 * the effect.
 */
public class SoftPlayer {

    /** Receives the status and reason of a failed play. */
    public interface ErrorCallback {
        void onError(int status, String reason);
    }

    public static final int ERROR_UNAVAILABLE = -1;

    private final View view;
    private final ErrorCallback callback;

    public SoftPlayer(Context context, ErrorCallback callback) {
        this.view = new View(context);
        this.callback = callback;
    }

    public View getView() {
        return view;
    }

    public void play(String reason) {
        if (callback != null) {
            callback.onError(ERROR_UNAVAILABLE, "software player unavailable: " + reason);
        }
    }
}
