package app.sdk;

import com.netease.android.extension.modular.SDKLaunchMode;

public interface SdkLifecycle {
    /**
     * start sdk
     */
    void start();

    /**
     * shut down sdk
     */
    void shutdown();

    /**
     * called when the sdk stops
     */
    void onSdkStop(SDKLaunchMode launchMode);

    void restart();

    /**
     * called after the sdk has started
     */
    void onSdkStart(SDKLaunchMode launchMode);

    /**
     * called after the sdk has shut down
     */
    void onSdkShutdown(SDKLaunchMode launchMode);

    /**
     * hot start, reusing the existing modules
     */
    void hotStart();

    void hotRestart();

    /**
     * shut down sdk, keeping the module list
     */
    void hotShutdown();

    /**
     * called before the modules are started
     */
    void onSdkLaunch(SDKLaunchMode launchMode);

}
