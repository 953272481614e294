/*
 * Base class for relegate detectors that each keep one boolean flag in memory and mirror it in
 * shared preferences under the subclass's own key, so it survives restarts.
 */
package fensavia;

import android.content.Context;
import android.content.SharedPreferences;

import app.util4.PreferenceUtils;
import epay.relegate.RelegateHandler;

import java.util.concurrent.atomic.AtomicBoolean;

/*
 * A cache wrapper SharedPreferences to keep records about detector work.
 */
public abstract class FensaViaDetector implements RelegateHandler {

    public SharedPreferences preferences;
    private AtomicBoolean enabled = new AtomicBoolean(false);

    public abstract String getPreferenceKey();

    @Override
    public void init(Context context) {
        // With a null context, preferences stay null and the flag stays false.
        if (context != null) {
            preferences = PreferenceUtils.getPrefs(context);
            enabled.set(preferences.getBoolean(getPreferenceKey(), false));
        }
    }

    @Override
    public boolean shouldRelegate() {
        return enabled.get();
    }

    public void setEnabled(boolean value) {
        enabled.set(value);
        // The in-memory flag always changes, but it is persisted only after init has set
        // preferences, and apply writes asynchronously.
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(getPreferenceKey(), value);
            editor.apply();
        }
    }

}
