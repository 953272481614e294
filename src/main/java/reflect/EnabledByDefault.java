/*
 * A FeatureToggle whose isEnabled always returns true unless a subclass overrides it.
 */
package reflect;

public abstract class EnabledByDefault extends FeatureToggle {

    @Override
    public boolean isEnabled() {
        return true;
    }
}
