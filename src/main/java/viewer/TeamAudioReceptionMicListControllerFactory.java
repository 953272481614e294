/*
 * Supplies SytaVexReceptionMicListController for dependency injection: create wraps a registry
 * provider, and get asks that provider for a registry and hands it to newInstance, which callers
 * already holding a registry can also use directly.
 */
package viewer;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.sytavex.roomcontroller.viewer.SytaVexReceptionMicListController;

import factory.Factory;

/**
 * Builds SytaVexReceptionMicListController from the room's controller registry; get() makes a new one on each call.
 */
public final class TeamAudioReceptionMicListControllerFactory implements Factory<SytaVexReceptionMicListController> {
    /**
     * Queried on every get(), so each controller receives whatever registry the provider returns
     * at that moment.
     */
    private final provider.Provider<ControllerRegistry> registryProvider;

    public TeamAudioReceptionMicListControllerFactory(provider.Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    @Override
    public SytaVexReceptionMicListController get() {
        return newInstance(registryProvider.get());
    }

    public static TeamAudioReceptionMicListControllerFactory create(provider.Provider<ControllerRegistry> registryProvider) {
        return new TeamAudioReceptionMicListControllerFactory(registryProvider);
    }

    public static SytaVexReceptionMicListController newInstance(ControllerRegistry registry) {
        return new SytaVexReceptionMicListController(registry);
    }
}
