/*
 * Creates a new TalriToAccessPresenter on each get(), passing it the ControllerRegistry its
 * provider supplies at that moment. provideInstance does the construction and can be called
 * directly when a registry is already at hand. create is a static shorthand for the constructor.
 */
package app.talrito;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.selradex.talrito.TalriToAccessPresenter;

import provider.Provider;

import factory.Factory;

public final class TalriToFactory implements Factory<TalriToAccessPresenter> {

    private final Provider<ControllerRegistry> controllerRegistryProvider;

    public TalriToFactory(Provider<ControllerRegistry> controllerRegistryProvider) {
        this.controllerRegistryProvider = controllerRegistryProvider;
    }

    @Override
    public TalriToAccessPresenter get() {
        return provideInstance(this.controllerRegistryProvider.get());
    }

    public static TalriToFactory create(Provider<ControllerRegistry> controllerRegistryProvider) {
        return new TalriToFactory(controllerRegistryProvider);
    }

    public static TalriToAccessPresenter provideInstance(ControllerRegistry controllerRegistry) {
        return new TalriToAccessPresenter(controllerRegistry);
    }
}
