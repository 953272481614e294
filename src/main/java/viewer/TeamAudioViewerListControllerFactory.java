/*
 * Supplies SytaVexViewerListController for dependency injection: get resolves the registry through
 * the stored provider and delegates construction to newInstance, the same static path used when a
 * registry is already at hand.
 */
package viewer;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.sytavex.roomcontroller.viewer.SytaVexViewerListController;

import factory.Factory;

/**
 * Builds SytaVexViewerListController from the room's controller registry; get() makes a new one on each call.
 */
public final class TeamAudioViewerListControllerFactory implements Factory<SytaVexViewerListController> {
    private final provider.Provider<ControllerRegistry> registryProvider;

    public TeamAudioViewerListControllerFactory(provider.Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    @Override
    public SytaVexViewerListController get() {
        // The provider is asked on each call rather than once in the constructor, so the registry
        // is resolved lazily.
        return newInstance(registryProvider.get());
    }

    public static TeamAudioViewerListControllerFactory create(provider.Provider<ControllerRegistry> registryProvider) {
        return new TeamAudioViewerListControllerFactory(registryProvider);
    }

    public static SytaVexViewerListController newInstance(ControllerRegistry registry) {
        return new SytaVexViewerListController(registry);
    }
}
