/*
 * Finds the Activity behind a permission request builder's context. Reports the request as denied
 * when the platform says no rationale should be shown for the builder's tag.
 */
package permission;

import android.app.Activity;
import android.app.Fragment;

import androidx.core.app.ActivityCompat;

import app.permission2.PermissionRequestBuilder;

public class PermissionChecker2 {

    private static Activity getActivity5(PermissionRequestBuilder builder) {
        // The platform Fragment is checked before the AndroidX one. Any other context is cast to
        // Activity, so a plain non-Activity Context throws ClassCastException.
        if (builder.getContext() instanceof Fragment)
            return ((Fragment) builder.getContext()).getActivity();

        if (builder.getContext() instanceof androidx.fragment.app.Fragment)
            return ((androidx.fragment.app.Fragment) builder.getContext()).getActivity();

        return (Activity) builder.getContext();
    }

    public static boolean isPermissionDenied(PermissionRequestBuilder builder) {
        return !ActivityCompat.shouldShowRequestPermissionRationale(getActivity5(builder), builder.getTag());
    }

    public static boolean hasTarget(PermissionRequestBuilder builder) {
        return builder.getContext() != null;
    }

}
