/*
 * Carries one public, reassignable LifecycleProvider reference set at construction.
 */
package app.ixradex;

public class LifecycleHolder {

    public LifecycleProvider lifecycle;

    public LifecycleHolder(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }
}
