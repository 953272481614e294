/*
 * Provides a base for handlers that act on one parsed scheme. Subclasses implement the handling
 * step. Shared helpers launch an intent, launch it with a fallback, finish an activity, post a
 * delayed UI task and report an invalid scheme, each by delegating to a helper utility.
 */
package app.scheme;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import java.util.Map;

import scheme.SchemeData;
import executor.ThreadUtil;

public abstract class AbstractSchemeProcessor {

    public static final String TAG = "AbsCCSchemeProcessor";

    public AbstractSchemeProcessor() {
    }

    /**
     * Called with the parsed scheme data and the intent that carried it; fromEncodeUrl is passed
     * on to the dispatch helpers.
     */
    public abstract void processScheme(@NonNull Activity act, @NonNull Intent intent,
                                       @NonNull IntentPath it, boolean fromEncodeUrl, @NonNull SchemeData sd);


    public void dispatchScheme(@NonNull Activity act, @Nullable Intent intent, boolean fromEncodeUrl, boolean showToastIfExecuteFail) {
        CcSchemeHelper.startSchemeIntent(act, intent, fromEncodeUrl, showToastIfExecuteFail);
    }

    public void dispatchSchemeFallback(@NonNull Activity act, @NonNull Intent intent, boolean fromDeepLink) {
        CcSchemeHelper.startIntentWithFallback(act, intent, fromDeepLink);
    }

    public void finishActivity(Activity act) {
        CcSchemeHelper.finishActivitySafely(act);
    }

    /**
     * The task runs on the UI thread after the given delay, through ThreadUtil.
     */
    public void postDelayed(Runnable task, long delay) {
        ThreadUtil.runOnUiThreadDelayed(task,delay);
    }

    public void reportInvalidScheme(String scheme) {
        // Sized for the single "url" entry sent with the "invalid_cc_scheme" event.
        Map<String,Object> params = new ArrayMap<>(1);
        params.put("url", scheme);
        ReportUtil.reportMapEvent("invalid_cc_scheme", params);
    }
}
