package pay.home;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the bank pay result page of a JS-bridge pay step.
 */
public final class ActivityBlacklistBinding {

    private ActivityBlacklistBinding() {
    }

    /**
     * Only an activity that is still alive can start the result page.
     */
    public static boolean isSupported(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Starts className of packageName with value under the extra key.
     */
    public static void startResultActivity(Activity activity, String packageName, String className, String key, String value) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }
}
