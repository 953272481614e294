/*
 * Declares a destroy call and a setter for a LifecycleProvider end owner.
 */
package app.image4;

import androidx.annotation.NonNull;

import app.ixradex.LifecycleProvider;

public interface LifecycleTarget {
    void destroy();

    void setLifeEndOwner(@NonNull LifecycleProvider lifeEndOwner);
}
