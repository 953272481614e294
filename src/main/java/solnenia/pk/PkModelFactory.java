/*
 * Factory that produces DsqEffectController instances. get() asks the provider for a
 * ControllerRegistry on every call and passes it to the constructor. newInstance skips the
 * provider and builds from a registry the caller already holds.
 */
package solnenia.pk;

import dsq.DsqEffectController;

import app.roomcontroller.ControllerRegistry;
import provider.Provider;

import factory.Factory;

/**
 * Each get() builds a new DsqEffectController from the registry.
 */
public final class PkModelFactory implements Factory<DsqEffectController> {
    private final Provider<ControllerRegistry> viewProvider;

    public PkModelFactory(Provider<ControllerRegistry> viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public DsqEffectController get() {
        // The registry is fetched at call time, not at construction, so the provider is asked only
        // when an instance is needed.
        return new DsqEffectController(viewProvider.get());
    }

    public static PkModelFactory create(Provider<ControllerRegistry> viewProvider) {
        return new PkModelFactory(viewProvider);
    }

    public static DsqEffectController newInstance(ControllerRegistry registry) {
        return new DsqEffectController(registry);
    }
}
