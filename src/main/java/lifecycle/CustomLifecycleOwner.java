/*
 * Wraps a LifecycleRegistry whose state callers drive by hand. setState jumps to any state, while
 * stop and destroy only move downward from a high enough state and otherwise log a warning.
 * Observers added through getLifecycle see every move, and the registry dispatches the events in
 * between.
 */
package lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.netease.cc.common.log.Logger;

public class CustomLifecycleOwner implements LifecycleOwner {


    public static final String TAG = "CustomLifecycleOwnerWrapper";
    private final LifecycleRegistry registry;


    /**
     * The registry is created with the given owner as its provider, so events report that owner as
     * their source rather than this object.
     */
    public CustomLifecycleOwner(LifecycleOwner owner) {
        registry = new LifecycleRegistry(owner);
    }


    public Lifecycle.State getState() {
        return registry.getCurrentState();
    }


    public void setState(Lifecycle.State state) {
        registry.setCurrentState(state);
    }

    /**
     * Moves to DESTROYED from CREATED, STARTED or RESUMED. From lower states it just logs a
     * warning and keeps the state.
     */
    public void destroy() {
        if (registry != null && registry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            Logger.info(TAG, "desrtoy");
            registry.setCurrentState(Lifecycle.State.DESTROYED);
        } else if (registry != null) {
            Logger.warn(TAG, "state is small = %s", registry.getCurrentState());
        }

    }


    public void stop() {
        // From RESUMED the registry dispatches ON_PAUSE and then ON_STOP on its way down to
        // CREATED.
        if (registry != null && registry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Logger.info(TAG, "stop");
            registry.setCurrentState(Lifecycle.State.CREATED);
        } else if (registry != null) {
            Logger.warn(TAG, "stop state is small = %s", registry.getCurrentState());
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
