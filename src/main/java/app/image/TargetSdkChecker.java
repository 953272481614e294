/*
 * Adds a ValidationWarning to the given LogSink when the app's targetSdkVersion is above the
 * configured maximum; the application info is read once, at construction.
 */
package app.image;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * targetSdk校验
 */
public class TargetSdkChecker implements ResultCallback {

    private ApplicationInfo appInfo;
    private int maxSupportedSdk;


    public TargetSdkChecker(Context context, int maxSupportedSdk) {
        this.appInfo = context.getApplicationInfo();
        this.maxSupportedSdk = maxSupportedSdk;
    }

    @Override
    public void onResult(LogSink sink) {
        int targetSdkVersion = appInfo.targetSdkVersion;
        // An equal version passes; with a maximum of 30 and a target of 31 the warning carries
        // current "31" and expected "30".
        if (targetSdkVersion > maxSupportedSdk) {
            ValidationWarning warning = new ValidationWarning();
            warning.type = "targetSdkVersion";
            warning.current = String.valueOf(targetSdkVersion);
            warning.expected = String.valueOf(maxSupportedSdk);
            warning.suggestion = "支付SDK暂未兼容targetSdkVersion到" + targetSdkVersion;
            sink.add(warning);
        }
    }
}
