/*
 * Lifecycle contract for a module: prepare, launch through a Chain that carries the config,
 * receive an optional controller, dispatch, shut down and release, with isLaunched reporting
 * whether launch succeeded.
 */
package com.netease.android.extension.modular;

import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.controller.ServiceController;

public interface Module<Config> {

    void onPrepare(SDKLaunchMode launchMode) throws Exception;

    void launch(SDKLaunchMode launchMode, Chain<Config> config) throws Exception;

    void setController(@Nullable ServiceController controller);

    void onDispatch(SDKLaunchMode launchMode) throws Exception;

    void shutdown(SDKLaunchMode launchMode) throws Exception;

    void onRelease(SDKLaunchMode launchMode) throws Exception;

    boolean isLaunched();

    /**
     * Handed to launch; in ModuleChain, proceed launches the next module with the given config.
     */
    interface Chain<Config> {

        Config getConfig();

        void proceed(SDKLaunchMode launchMode, Config config) throws Exception;
    }
}
