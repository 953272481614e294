/*
 * Groups three single-method launch callbacks, for start, failure with a message and exception,
 * and completion, each receiving the launch mode.
 */
package sdk.launch;

import com.netease.android.extension.modular.SDKLaunchMode;

public interface LaunchListeners {

    interface LaunchStartListener {
        void onLaunchStarted(SDKLaunchMode mode);
    }

    interface LaunchErrorListener {
        void onLaunchFailed(SDKLaunchMode mode, String message, Exception exception);
    }

    interface LaunchedListener {
        void onLaunched(SDKLaunchMode mode);
    }

}
