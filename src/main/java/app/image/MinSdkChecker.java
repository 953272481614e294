/*
 * Adds a minSdkVersion warning to the sink when the app's declared minSdkVersion is below the
 * required value passed to the constructor.
 */
package app.image;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

public class MinSdkChecker implements ResultCallback {

    private ApplicationInfo applicationInfo;
    private int minSdkRequired;

    public MinSdkChecker(Context context, int minSdkRequired) {
        this.applicationInfo = context.getApplicationInfo();
        this.minSdkRequired = minSdkRequired;
    }

    @Override
    public void onResult(LogSink logSink) {
        int minSdkCode = Build.VERSION.SDK_INT;
        // ApplicationInfo.minSdkVersion exists only from API 24, so on older devices nothing is
        // checked or added.
        if (minSdkCode >= 24) {
            int minSdkVersion = applicationInfo.minSdkVersion;
            if (minSdkVersion < minSdkRequired) {
                ValidationWarning warning = new ValidationWarning();
                warning.type = "minSdkVersion";
                warning.current = String.valueOf(minSdkVersion);
                warning.expected = String.valueOf(minSdkRequired);
                warning.suggestion = "支付SDK支持的minSdkVersion为" + minSdkRequired + ", 当前minSdkVersion为" + minSdkVersion;
                logSink.add(warning);
            }
        }
    }
}
