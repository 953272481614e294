/*
 * Wraps a registry provider so an injector can obtain SytaVexBottomFragment instances on demand.
 * create builds the factory, and get() fetches a registry and passes it to newInstance, which
 * callers already holding a registry can use directly.
 */
package bottom;

import app.roomcontroller.ControllerRegistry;

import sytavex.fragment.SytaVexBottomFragment;

import factory.Factory;

/**
 * Builds SytaVexBottomFragment from the room's controller registry; get() makes a new one on each call.
 */
public final class TeamAudioBottomFragmentFactory implements Factory<SytaVexBottomFragment> {
    private final provider.Provider<ControllerRegistry> registryProvider;

    public TeamAudioBottomFragmentFactory(provider.Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    @Override
    public SytaVexBottomFragment get() {
        // The provider is asked on every call, so each fragment gets whatever registry it returns
        // at that moment.
        return newInstance(registryProvider.get());
    }

    public static TeamAudioBottomFragmentFactory create(provider.Provider<ControllerRegistry> registryProvider) {
        return new TeamAudioBottomFragmentFactory(registryProvider);
    }

    public static SytaVexBottomFragment newInstance(ControllerRegistry registry) {
        return new SytaVexBottomFragment(registry);
    }
}
