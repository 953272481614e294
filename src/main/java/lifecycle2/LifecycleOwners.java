/*
 * Returns the Lifecycle from the given LifecycleRegistryOwner's getLifecycle; a null owner throws
 * NullPointerException.
 */
package lifecycle2;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

public final class LifecycleOwners {

    @NonNull
    public static Lifecycle lifecycleOf(LifecycleRegistryOwner o) {
        return o.getLifecycle();
    }

}
