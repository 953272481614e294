/*
 * Wraps a registry provider so an injector can obtain SytaVexController instances on demand.
 * create builds the factory, and get() fetches a registry and passes it to newInstance, which
 * callers already holding a registry can use directly.
 */
package audiocontroller;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.sytavex.roomcontroller.SytaVexController;

import factory.Factory;

/**
 * Builds SytaVexController from the room's controller registry; get() makes a new one on each call.
 */
public final class TeamAudioControllerFactory implements Factory<SytaVexController> {
    private final provider.Provider<ControllerRegistry> registryProvider;

    public TeamAudioControllerFactory(provider.Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    @Override
    public SytaVexController get() {
        // The provider is asked on every call, so each controller gets whatever registry it
        // returns at that moment.
        return newInstance(registryProvider.get());
    }

    public static TeamAudioControllerFactory create(provider.Provider<ControllerRegistry> registryProvider) {
        return new TeamAudioControllerFactory(registryProvider);
    }

    public static SytaVexController newInstance(ControllerRegistry registry) {
        return new SytaVexController(registry);
    }
}
