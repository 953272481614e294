/*
 * Runs an SDK built from an ordered list of modules through cold and hot start and shutdown. A
 * cold start rebuilds the list with the config module first and the subclass modules after it. It
 * gives each module the controller, runs them through a ModuleChain, dispatches them and then
 * notifies start listeners. Shutdown calls three teardown steps on the modules in reverse order,
 * and only a cold shutdown clears the list. A hot start reuses that list with merged config, and
 * falls back to a cold start when there is nothing to reuse. One reentrant lock guards every
 * start, stop and restart, so restarts and failure paths can nest these calls.
 */
package app.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.netease.android.extension.error.SDKStartFailException;
import com.netease.android.extension.ext.ExtUtils;
import com.netease.android.extension.modular.Module;
import com.netease.android.extension.modular.ModuleChain;
import com.netease.android.extension.modular.SDKLaunchMode;
import com.netease.android.extension.servicekeeper.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import sdk.launch.LaunchListeners;
import util.log.ExtensionLogger;
import app.util6.CollectionUtils;

public abstract class AbstractSdk<Config> implements SdkLifecycle {

    /**
     * Listener sets are created on the first add; LinkedHashSet keeps the order they were added in
     * and ignores a listener added twice.
     */
    private Set<LaunchListeners.LaunchStartListener> startListeners;
    private Set<LaunchListeners.LaunchErrorListener> failListeners;
    private Set<LaunchListeners.LaunchedListener> shutdownListeners;

    /**
     * The config module sits at index 0, followed by whatever collectModules adds; shutdown clears
     * the list, while hotShutdown keeps it for the next hotStart.
     */
    @NonNull
    public final List<Module<Config>> modules = new ArrayList<>();

    /**
     * A cold start passes this config unchanged to the chain; a hot start merges it with the
     * config module's config first.
     */
    @NonNull
    public Config config;
    public Context context;

    private ServiceController controller;
    /**
     * When true, this SDK registers the controller's services on each launch and destroys the
     * controller on each shutdown; when false that is left to the caller.
     */
    private boolean controllerManaged;

    /**
     * Set true before any module runs and false at the start of every shutdown, so a second start
     * is refused while modules are still launching.
     */
    public boolean started;

    /**
     * Assigned on every cold start and never cleared by shutdown; hotStart treats null as "never
     * cold-started".
     */
    private ConfigModule<Config> configModule;

    /**
     * Reentrant, so restart can call shutdown and start, and a failing start can call shutdown,
     * while the lock is already held.
     */
    private Lock lock = new ReentrantLock();

    /**
     * Defaults to a managed controller, so it is registered on launch and destroyed on shutdown.
     */
    public AbstractSdk(@NonNull Config config, @Nullable ServiceController controller) {
        this(config, controller, true);
    }

    public AbstractSdk(@NonNull Config config, @Nullable ServiceController controller, boolean controllerManaged) {
        this.config = config;
        this.controller = controller;
        this.controllerManaged = controllerManaged;
    }

    /**
     * create config module
     */
    @NonNull
    public abstract ConfigModule<Config> createConfigModule();

    /**
     * Registers services if managed, then calls {@link #onSdkLaunch(SDKLaunchMode)}
     */
    private void launchInternal(SDKLaunchMode launchMode) {
        if (controller != null && controllerManaged) {
            controller.registerServices();
        }

        onSdkLaunch(launchMode);
    }

    /**
     * Calls {@link #onSdkShutdown}, notifies the listeners and destroys a managed controller
     */
    private void notifyShutdown(SDKLaunchMode launchMode) {
        onSdkShutdown(launchMode);
        if (!CollectionUtils.isNullOrEmpty(shutdownListeners)) {
            for (LaunchListeners.LaunchedListener listener : shutdownListeners) {
                listener.onLaunched(launchMode);
            }
        }

        if (controller != null && controllerManaged) {
            controller.destroy();
        }
    }

    /**
     * Calls {@link #onSdkStart} and notifies the listeners
     */
    private void notifyStart(SDKLaunchMode launchMode) {
        onSdkStart(launchMode);

        if (!CollectionUtils.isNullOrEmpty(startListeners)) {
            for (LaunchListeners.LaunchStartListener listener : startListeners) {
                listener.onLaunchStarted(launchMode);
            }
        }
    }

    /**
     * The subclass hook runs before the listeners; the tag is the exception message and may be
     * null.
     */
    private void notifyFail(SDKLaunchMode launchMode, String tag, Exception e) {
        onSdkFail(launchMode, tag, e);

        if (!CollectionUtils.isNullOrEmpty(failListeners)) {
            for (LaunchListeners.LaunchErrorListener listener : failListeners) {
                listener.onLaunchFailed(launchMode, tag, e);
            }
        }
    }

    /**
     * Only the subclass hook runs here; there are no stop listeners.
     */
    private void notifyStop(SDKLaunchMode launchMode) {
        onSdkStop(launchMode);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Modules receive the controller only during a cold start, so a controller set later reaches
     * modules only after the next start.
     */
    public void setController(@Nullable ServiceController controller) {
        setControllerAndManaged(controller, true);
    }

    public void setControllerAndManaged(@Nullable ServiceController controller, boolean controllerManaged) {
        this.controller = controller;
        this.controllerManaged = controllerManaged;
    }

    @Override
    public void onSdkStop(SDKLaunchMode launchMode) {
        if (ExtensionLogger.isLoggingEnabled()) {
            ExtensionLogger.logInfo("[" + getClass().getSimpleName() + "]onSDKStop, launchMode: " + launchMode);
        }
    }

    @Override
    public void onSdkStart(SDKLaunchMode launchMode) {
        if (ExtensionLogger.isLoggingEnabled()) {
            ExtensionLogger.logInfo("[" + getClass().getSimpleName() + "]onSDKStart, launchMode: " + launchMode);
        }
    }

    @Override
    public void onSdkShutdown(SDKLaunchMode launchMode) {
        if (ExtensionLogger.isLoggingEnabled()) {
            ExtensionLogger.logInfo("[" + getClass().getSimpleName() + "]onSDKShutdown, launchMode: " + launchMode);
        }
    }

    /**
     * Cold-restarts under the lock: shuts down only when running, then starts, which rebuilds the
     * module list.
     */
    @Override
    public void restart() {
        lock.lock();
        try {
            if (started) {
                shutdown();
            }

            start();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void hotStart() {
        lock.lock();
        try {
            SDKLaunchMode launchMode = SDKLaunchMode.HOT;

            // With no config module there has been no cold start yet, so there is nothing to
            // reuse.
            if (configModule == null) {
                if (ExtensionLogger.isLoggingEnabled()) {
                    ExtensionLogger.logInfo("[" + getClass().getSimpleName() + "]ConfigurationModule is null, then try cold start...");
                }

                start();
                return;
            }

            // After a cold shutdown the list is empty while the config module remains, so this
            // branch turns hotStart into a cold start.
            if (modules.isEmpty()) {
                if (ExtensionLogger.isLoggingEnabled()) {
                    ExtensionLogger.logInfo("[" + getClass().getSimpleName() + "]GlobalModules is empty, then try cold start...");
                }

                start();
                return;
            }

            if (ExtensionLogger.isLoggingEnabled()) {
                ExtensionLogger.logInfo("[" + getClass().getSimpleName() + "]HOT start...");
            }

            // This check follows the fallbacks, so a hot start on a running SDK with no modules
            // ends in start() logging the same error.
            if (started) {
                ExtensionLogger.logError("[" + getClass().getSimpleName() + "]SDK is already started.");
                return;
            }

            started = true;

            // Services are registered and onSdkLaunch runs on hot starts too, before any module
            // runs.
            launchInternal(launchMode);
            if (!modules.isEmpty()) {
                // Modules keep the controller from the last cold start, since setController is not
                // called again on the hot path.
                Config initData = ExtUtils.merge(config, Collections.singletonList(configModule.getConfig()));
                Module.Chain chain = new ModuleChain<>(modules, 0, initData);
                try {
                    // onDispatch runs for a module only after the whole chain has run without
                    // error, and start listeners hear only after every module is dispatched.
                    chain.proceed(launchMode, initData);
                    for (Module<Config> module : modules) {
                        module.onDispatch(launchMode);
                    }

                    notifyStart(launchMode);
                } catch (Exception e) {
                    ExtensionLogger.logErrorWithThrowable("[" + getClass().getSimpleName() + "]HOT start failed, error: ", e);
                    notifyFail(launchMode, e.getMessage(), e);
                    // Tears down with a hot shutdown so the module list survives for a later
                    // hotStart, then rethrows wrapped.
                    hotShutdown();
                    throw new SDKStartFailException("[" + getClass().getSimpleName() + "]HOT start failed", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Hot shutdown only when running, then hot start, reusing the modules kept by hotShutdown.
     */
    @Override
    public void hotRestart() {
        lock.lock();
        try {
            if (started) {
                hotShutdown();
            }

            hotStart();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void hotShutdown() {
        lock.lock();
        try {
            SDKLaunchMode launchMode = SDKLaunchMode.HOT;
            if (ExtensionLogger.isLoggingEnabled()) {
                ExtensionLogger.logInfo("[" + getClass().getSimpleName() + "]HOT shutDown...");
            }

            // Cleared before any teardown, so isStarted reports false while modules are still
            // shutting down.
            started = false;

            notifyStop(launchMode);

            if (!modules.isEmpty()) {
                // Reverse order takes down the last module started first; each step catches and
                // logs any Throwable so one failing module does not stop the rest.
                for (int index = modules.size() - 1; index >= 0; --index) {
                    Module<Config> module = modules.get(index);
                    try {
                        module.onPrepare(launchMode);
                    } catch (Throwable e) {
                        ExtensionLogger.logErrorWithThrowable("[" + getClass().getSimpleName() + "]hotShutdown, module.onSDKStop[" + module.getClass().getSimpleName() + "] error: ", e);
                    }
                }

                // The second pass begins only after every module has finished onPrepare.
                for (int index = modules.size() - 1; index >= 0; --index) {
                    Module<Config> module = modules.get(index);
                    try {
                        module.shutdown(launchMode);
                    } catch (Throwable e) {
                        ExtensionLogger.logErrorWithThrowable("[" + getClass().getSimpleName() + "]hotShutdown, module.onShutdown[" + module.getClass().getSimpleName() + "] error: ", e);
                    }
                }

                // The third pass begins only after every module has been shut down.
                for (int index = modules.size() - 1; index >= 0; --index) {
                    Module<Config> module = modules.get(index);
                    try {
                        module.onRelease(launchMode);
                    } catch (Throwable e) {
                        ExtensionLogger.logErrorWithThrowable("[" + getClass().getSimpleName() + "]hotShutdown, module.onSDKShutdown[" + module.getClass().getSimpleName() + "] error: ", e);
                    }
                }
            }

            // Listeners and the controller teardown come last, after all modules are done; the
            // module list is kept.
            notifyShutdown(launchMode);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onSdkLaunch(SDKLaunchMode launchMode) {
        if (ExtensionLogger.isLoggingEnabled()) {
            ExtensionLogger.logInfo("[" + getClass().getSimpleName() + "]onSDKLaunch, launchMode: " + launchMode);
        }
    }

    /**
     * called when starting fails
     */
    public void onSdkFail(SDKLaunchMode launchMode, String tag, Exception e) {}

    /**
     * The list passed in already holds the config module at index 0; implementations append after
     * it, and the chain runs in list order.
     */
    @VisibleForTesting
    public abstract void collectModules(@NonNull List<Module<Config>> modules);

    public void addShutdownListener(@NonNull LaunchListeners.LaunchedListener listener) {
        // A null listener is rejected by ExtUtils.checkNotNull; add and remove work outside the
        // lock.
        ExtUtils.checkNotNull(listener);
        if (shutdownListeners == null) {
            shutdownListeners = new LinkedHashSet<>();
        }

        shutdownListeners.add(listener);
    }

    public void addFailListener(@NonNull LaunchListeners.LaunchErrorListener listener) {
        ExtUtils.checkNotNull(listener);
        if (failListeners == null) {
            failListeners = new LinkedHashSet<>();
        }

        failListeners.add(listener);
    }

    public void addStartListener(@NonNull LaunchListeners.LaunchStartListener listener) {
        ExtUtils.checkNotNull(listener);
        if (startListeners == null) {
            startListeners = new LinkedHashSet<>();
        }

        startListeners.add(listener);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the config module's config rather than the field passed to the constructor, and null
     * before the first cold start.
     */
    public Config getConfig() {
        return configModule == null ? null : configModule.getConfig();
    }

    public ServiceController getController() {
        return controller;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Same three reverse passes as hotShutdown, but the module list is cleared afterwards, so the
     * next hotStart falls back to a cold start.
     */
    @Override
    public final void shutdown() {
        lock.lock();
        try {
            SDKLaunchMode launchMode = SDKLaunchMode.COLD;
            if (ExtensionLogger.isLoggingEnabled()) {
                ExtensionLogger.logInfo("[" + getClass().getSimpleName() + "]shutDown...");
            }

            started = false;
            notifyStop(launchMode);
            if (!modules.isEmpty()) {
                for (int index = modules.size() - 1; index >= 0; --index) {
                    Module<Config> module = modules.get(index);
                    try {
                        module.onPrepare(launchMode);
                    } catch (Throwable e) {
                        ExtensionLogger.logErrorWithThrowable("[" + getClass().getSimpleName() + "]shutDown, module.onSDKStop[" + module.getClass().getSimpleName() + "] error: ", e);
                    }
                }

                for (int index = modules.size() - 1; index >= 0; --index) {
                    Module<Config> module = modules.get(index);
                    try {
                        module.shutdown(launchMode);
                    } catch (Throwable e) {
                        ExtensionLogger.logErrorWithThrowable("[" + getClass().getSimpleName() + "]shutDown, module.onShutdown[" + module.getClass().getSimpleName() + "] error: ", e);
                    }
                }

                for (int index = modules.size() - 1; index >= 0; --index) {
                    Module<Config> module = modules.get(index);
                    try {
                        module.onRelease(launchMode);
                    } catch (Throwable e) {
                        ExtensionLogger.logErrorWithThrowable("[" + getClass().getSimpleName() + "]shutDown, module.onSDKShutdown[" + module.getClass().getSimpleName() + "] error: ", e);
                    }
                }
            }

            // Cleared before listeners are told, so they already see an empty list; configModule
            // is left set.
            modules.clear();
            notifyShutdown(launchMode);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void start() {
        lock.lock();
        try {
            SDKLaunchMode launchMode = SDKLaunchMode.COLD;
            if (ExtensionLogger.isLoggingEnabled()) {
                ExtensionLogger.logInfo("[" + getClass().getSimpleName() + "]start...");
            }

            // Refuses a second start without touching the modules; restart shuts down first to get
            // past this check.
            if (started) {
                ExtensionLogger.logError("[" + getClass().getSimpleName() + "]SDK is already started.");
                return;
            }

            started = true;
            // Services are registered and onSdkLaunch runs before any module exists.
            launchInternal(launchMode);
            // Drops modules kept by an earlier hotShutdown so the list is rebuilt from scratch.
            if (!modules.isEmpty()) {
                modules.clear();
            }

            // The config module is created fresh, placed first and remembered, so getConfig and
            // hot starts read this instance.
            modules.add(configModule = createConfigModule());

            collectModules(modules);

            // Each module gets the current controller, which may be null.
            for (Module<Config> module : modules) {
                module.setController(controller);
            }

            Module.Chain chain = new ModuleChain<>(modules, 0, config);
            try {
                chain.proceed(launchMode, config);

                for (Module<Config> module : modules) {
                    module.onDispatch(launchMode);
                }

                notifyStart(launchMode);
            } catch (Exception e) {
                ExtensionLogger.logErrorWithThrowable("[" + getClass().getSimpleName() + "]start failed, error: ", e);
                notifyFail(launchMode, e.getMessage(), e);
                shutdown();
                throw new SDKStartFailException("[" + getClass().getSimpleName() + "]Start failed", e);
            }
        } finally {
            lock.unlock();
        }
    }

    public void removeShutdownListener(@NonNull LaunchListeners.LaunchedListener listener) {
        ExtUtils.checkNotNull(listener);

        // Removing before any listener of that kind was added does nothing.
        if (shutdownListeners != null) {
            shutdownListeners.remove(listener);
        }
    }

    public void removeFailListener(@NonNull LaunchListeners.LaunchErrorListener listener) {
        ExtUtils.checkNotNull(listener);

        if (failListeners != null) {
            failListeners.remove(listener);
        }
    }

    public void removeStartListener(@NonNull LaunchListeners.LaunchStartListener listener) {
        ExtUtils.checkNotNull(listener);

        if (startListeners != null) {
            startListeners.remove(listener);
        }
    }
}
