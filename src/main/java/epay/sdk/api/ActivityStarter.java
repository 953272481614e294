/*
 * Declares a single hook that starts an activity with a message.
 */
package epay.sdk.api;

import android.app.Activity;

public interface ActivityStarter {

    void startActivityWithMessage(Activity context, String message);

}
