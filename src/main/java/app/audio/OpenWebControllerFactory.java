/*
 * Supplies OpenWebController objects to the injection graph. create wraps a registry provider, and
 * get pulls a registry from it and passes it to newInstance, which calls the constructor.
 */
package app.audio;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link app.audio.OpenWebController}
 */
public final class OpenWebControllerFactory implements Factory<OpenWebController> {
    private final Provider<ControllerRegistry> registryProvider;

    public OpenWebControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static OpenWebControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new OpenWebControllerFactory(registryProvider);
    }

    /**
     * Used by get; callers that hold a registry may call it directly without a provider.
     */
    public static OpenWebController newInstance(ControllerRegistry registry) {
        return new OpenWebController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public OpenWebController get() {
        return newInstance(registryProvider.get());
    }
}
