package animation;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

/**
 * Provides the animator duration scale.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimatorScaleProvider {

    /**
     * Read only below API 16. The default of 1 means unscaled animations.
     */
    private static float durationScale = 1f;

    /**
     * Sets the scale returned below API 16; used by tests.
     */
    @VisibleForTesting
    public static void setDurationScale(float scale) {
        durationScale = scale;
    }

    public float getDurationScale(@NonNull ContentResolver contentResolver) {
        // Reads the system setting where available, else falls back to the stored scale.
        if (Build.VERSION.SDK_INT >= 17) {
            // From API 17 the setting is global. If it is absent, 1 is returned.
            return Settings.Global.getFloat(
                    contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE,
                    1f);
        } else if (Build.VERSION.SDK_INT == 16) {
            // On API 16 the same setting is read from Settings.System.
            return Settings.System.getFloat(
                    contentResolver,
                    Settings.System.ANIMATOR_DURATION_SCALE,
                    1f);
        } else {
            return durationScale;
        }
    }
}
