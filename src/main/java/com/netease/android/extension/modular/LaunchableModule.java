/*
 * Gives a module one launch and one matching shutdown, and ties both to an optional controller.
 * launch logs the call, returns early if the module is already launched, and registers the module
 * under the id from createTarget. It then runs the subclass's doLaunch and sets the flag. shutdown
 * runs doShutdown, clears the flag and hands the same target id to the controller's submit.
 * setController injects the controller, which may be null; registration and release then do
 * nothing, as they also do when createTarget returns null.
 */
package com.netease.android.extension.modular;

import android.util.Log;

import androidx.annotation.Nullable;

import com.netease.android.extension.ext.Checks;
import com.netease.android.extension.servicekeeper.controller.ServiceController;

import proxy.DefaultProxyHolder;
import proxy.ProxyServiceId;

import util.log.ExtensionLogger;

public abstract class LaunchableModule<Config> implements Module<Config> {

    private static final String logTag = "a";

    /**
     * True only after doLaunch has returned and until the next completed shutdown. Any exception
     * during launch leaves it false.
     */
    private boolean launched = false;

    /**
     * May be null; set through setController before launch for registration to take effect.
     */
    private ServiceController controller;

    @Override
    public void onPrepare(SDKLaunchMode launchMode) throws Exception {}

    @Override
    public final void launch(SDKLaunchMode launchMode, Chain<Config> chain) throws Exception {
        if (ExtensionLogger.isLoggingEnabled()) {
            ExtensionLogger.logInfo("[" + getClass().getSimpleName() + "]onLaunch, launchMode: " + launchMode);
        }

        // Repeated launch calls are no-ops until shutdown clears the flag, so doLaunch cannot run
        // twice for the same launched state.
        if (launched) {
            Log.i(logTag, "[" + getClass().getSimpleName() + "]onLaunch, is already launched.");
            return;
        }

        // Records whether registerLaunch returned, so the catch only asks the controller to
        // release after a dispatch attempt that did not throw.
        boolean registered = false;
        try {
            // Registration with the controller comes before doLaunch, and the catch below resets
            // the flag and releases the registration.
            registerLaunch(launchMode, chain);
            registered = true;
            doLaunch(launchMode, chain);
            launched = true;
            onLaunched(launchMode, chain);
        } catch (Exception e) {
            Log.e(logTag, "[AbstractMamAgentModule]onLaunch failed");
            launched = false;
            if (registered) {
                // A failure while releasing is logged and swallowed, so the caller still receives
                // the launch exception rethrown below.
                try {
                    releaseController(launchMode);
                } catch (Exception releaseError) {
                    Log.e(logTag, "[AbstractMamAgentModule]onLaunch release failed", releaseError);
                }
            }
            throw e;
        }
    }

    /**
     * The default null means the module is never dispatched to or submitted to the controller.
     * Subclasses return an id to take part.
     */
    public ProxyServiceId createTarget() {
        return null;
    }

    // Registers this module under its target service id when both a controller and a target exist.
    private void registerLaunch(SDKLaunchMode launchMode, Chain<Config> config) throws Exception {
        ProxyServiceId target = createTarget();
        if (Checks.allNotNull( controller, target)) {
            controller.dispatch(new DefaultProxyHolder<>(target, this));
        }
    }

    /**
     * createTarget is called again here rather than cached, so the id handed to submit is whatever
     * the subclass returns at release time.
     */
    private void releaseController(SDKLaunchMode launchMode) throws Exception {
        ProxyServiceId target = createTarget();
        if (Checks.allNotNull(controller, target)) {
            controller.submit(target);
        }
    }

    @Override
    public void setController(@Nullable ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public void onDispatch(SDKLaunchMode launchMode) throws Exception {}

    @Override
    public final void shutdown(SDKLaunchMode launchMode) throws Exception {
        if (ExtensionLogger.isLoggingEnabled()) {
            ExtensionLogger.logInfo("[" + getClass().getSimpleName() + "]onShutdown, launchMode: " + launchMode);
        }

        if (!launched) {
            Log.i(logTag, "[" + getClass().getSimpleName() + "]onShutDown, is not launched.");
            return;
        }

        // Both steps run while the module is still marked launched. If doShutdown throws, the flag
        // stays true and the controller is not released, so a later shutdown call runs the steps
        // again.
        onShuttingDown(launchMode);
        doShutdown(launchMode);
        launched = false;
        releaseController(launchMode);
    }

    @Override
    public void onRelease(SDKLaunchMode launchMode) throws Exception {}

    private void onLaunched(SDKLaunchMode launchMode, Chain<Config> config) throws Exception {}

    private void onShuttingDown(SDKLaunchMode launchMode) throws Exception {
    }

    public abstract void doLaunch(SDKLaunchMode launchMode, Chain<Config> config) throws Exception;

    public abstract void doShutdown(SDKLaunchMode launchMode) throws Exception;

    @Override
    public boolean isLaunched() {
        return launched;
    }

    public ServiceController getController() {
        return controller;
    }
}
