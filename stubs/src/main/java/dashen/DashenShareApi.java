/*
 * Stand-in for the Dashen share SDK (no Maven artifact). The Dashen app is not on this machine, so
 * sharing is reported as unsupported and no request leaves the app; results handed back in an
 * intent still reach the listener.
 */
package dashen;

import android.content.Intent;

public interface DashenShareApi {

    boolean registerApp(String appId);

    boolean isShareSupported();

    boolean sendReq(ShareRequestHolder.ShareRequest request);

    /**
     * Hands the request or response carried by the intent to the listener; false when the intent
     * carries neither.
     */
    boolean handleIntent(Intent intent, DashenEventListener listener);
}
