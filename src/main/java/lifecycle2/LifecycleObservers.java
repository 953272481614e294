/*
 * Static methods with one observer and owner argument per lifecycle event, create through destroy;
 * every body is empty, so calls neither reach the observer nor read the owner, need no order, and
 * the class keeps no state.
 */
package lifecycle2;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

// No-op defaults for the DefaultLifecycleObserver callbacks.
public final class LifecycleObservers {

    public static void dispatchCreate(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void dispatchStart(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void dispatchResume(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void dispatchPause(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void dispatchStop(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void dispatchDestroy(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

}
