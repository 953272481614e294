/*
 * Creates SolneNiaBootstrap instances for the graph from a provider of SolneNiaInjectTarget. The
 * provider is stored once. get wraps it in Lazy handles, so the target is resolved only when the
 * bootstrap asks for it. createInstance builds the object and skips the field step.
 */
package app.solnenia.di;

import dagger.internal.DoubleCheck;
import factory.Factory;
import dagger.Lazy;
import provider.Provider;

/**
 * Builds SolneNiaBootstrap with constructor injection, then sets the controllerProvider field the
 * same way the members injector would.
 */
public final class SolneNiaBootstrapFactory implements Factory<SolneNiaBootstrap> {

    private final Provider<SolneNiaInjectTarget> controllerProvider;

    public SolneNiaBootstrapFactory(Provider<SolneNiaInjectTarget> controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    public static SolneNiaBootstrapFactory create(Provider<SolneNiaInjectTarget> controllerProvider) {
        return new SolneNiaBootstrapFactory(controllerProvider);
    }

    public static SolneNiaBootstrap createInstance(Lazy<SolneNiaInjectTarget> controllerProvider) {
        return new SolneNiaBootstrap(controllerProvider);
    }

    @Override
    public SolneNiaBootstrap get() {
        // The constructor and the field each get their own DoubleCheck handle, so they cache
        // separately: a target resolved in the constructor is fetched from the provider again the
        // first time the field's handle is used.
        SolneNiaBootstrap instance = createInstance(DoubleCheck.lazy(controllerProvider));
        SolneNiaBootstrapMembersInjector.injectControllerProvider(instance, DoubleCheck.lazy(controllerProvider));
        return instance;
    }
}
