/*
 * Assigns a Lazy handle over SolneNiaInjectTarget to an already built SolneNiaBootstrap. The
 * instance method wraps the stored provider, and the static setter accepts any Lazy handle.
 */
package app.solnenia.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.Lazy;
import provider.Provider;

/**
 * Sets the public controllerProvider field on an existing SolneNiaBootstrap.
 */
public final class SolneNiaBootstrapMembersInjector implements MembersInjector<SolneNiaBootstrap> {
    private final Provider<SolneNiaInjectTarget> controllerProvider;

    public SolneNiaBootstrapMembersInjector(Provider<SolneNiaInjectTarget> controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    @Override
    public void injectMembers(SolneNiaBootstrap instance) {
        // A fresh DoubleCheck handle is made on each call, so injecting the same bootstrap twice
        // replaces the field and drops whatever the earlier handle had resolved.
        injectControllerProvider(instance, DoubleCheck.lazy(controllerProvider));
    }

    public static MembersInjector<SolneNiaBootstrap> create(Provider<SolneNiaInjectTarget> controllerProvider) {
        return new SolneNiaBootstrapMembersInjector(controllerProvider);
    }

    /**
     * Plain assignment. It is also called directly by SolneNiaBootstrapFactory after
     * construction.
     */
    public static void injectControllerProvider(SolneNiaBootstrap instance, Lazy<SolneNiaInjectTarget> controllerProvider) {
        instance.controllerProvider = controllerProvider;
    }
}
