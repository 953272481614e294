/*
 * Handles a scheme whose url is a web link by pointing the incoming intent at the web page target
 * and launching it. Any other url is either handed to the fallback launcher, when that has been
 * enabled, or answered with a toast saying the jump type is unsupported.
 */
package app.scheme;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.constants.IntentPath;
import com.netease.cc.util.ToastUtil;

import login.tcp2.Router;
import scheme.SchemeData;

public class ActivitySchemeProcessor extends AbstractSchemeProcessor {

    /**
     * Off by default, so non-web urls only show the toast until setFallbackEnabled(true) is
     * called.
     */
    private boolean fallbackEnabled = false;

    public ActivitySchemeProcessor() {
    }

    @Override
    public void processScheme(@NonNull Activity act, @NonNull Intent intent, @NonNull IntentPath it, boolean fromEncodeUrl, @NonNull SchemeData sd) {
        String activityName = sd.url;
        // The prefix test also accepts "https" links.
        if (activityName.startsWith("http")) {
            intent.putExtra("linkurl", activityName);
            Intent linkIntent = Router.createForClassName(act, "bannerweb").withString("linkurl", activityName).buildIntent();
            // FILL_IN_COMPONENT lets the web page's component replace any component already on the
            // incoming intent, while the intent keeps its own extras plus "linkurl".
            intent.fillIn(linkIntent, Intent.FILL_IN_COMPONENT);
            // No toast is requested if launching fails.
            dispatchScheme(act, intent, fromEncodeUrl, false);
        } else {
            if (fallbackEnabled) {
                // fromEncodeUrl is passed on as the deep-link flag.
                dispatchSchemeFallback(act, intent, fromEncodeUrl);
                return;
            }
            ToastUtil.show(act, "不支持该跳转类型", 0);
        }
    }

    public void setFallbackEnabled(boolean enable) {
        fallbackEnabled = enable;
    }


}
