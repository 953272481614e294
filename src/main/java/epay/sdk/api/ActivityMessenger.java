/*
 * Declares a single hook that shows a message on an activity.
 */
package epay.sdk.api;

import android.app.Activity;

public interface ActivityMessenger {
    void showMessage(Activity context, String message);

}
