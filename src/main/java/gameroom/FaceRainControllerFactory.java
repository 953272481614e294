/*
 * Supplies FaceRainController instances for injection, building each one from a ControllerRegistry
 * that the provider yields.
 */
package gameroom;

import app.channel.room.FaceRainController;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh FaceRainController and asks the provider for the registry every time.
 */
public final class FaceRainControllerFactory implements Factory<FaceRainController> {
    private final Provider<ControllerRegistry> registryProvider;

    public FaceRainControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    /**
     * Does the same as the constructor; it only wraps it.
     */
    public static FaceRainControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new FaceRainControllerFactory(registryProvider);
    }

    /**
     * get() goes through this method, so both ways of building give the same kind of controller.
     */
    public static FaceRainController newInstance(ControllerRegistry registry) {
        return new FaceRainController(registry);
    }

    @Override
    public FaceRainController get() {
        return newInstance(registryProvider.get());
    }
}
