/*
 * Builds AudioFocusController instances from a provider of ControllerRegistry. create only wraps
 * the provider. get fetches a registry from it and hands it to newInstance, which callers that
 * already hold a registry can call directly.
 */
package app.channel.room;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link app.channel.room.AudioFocusController}
 */
public final class AudioFocusControllerFactory implements Factory<AudioFocusController> {
    /**
     * Kept for the factory's lifetime, and read on each get.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public AudioFocusControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static AudioFocusControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new AudioFocusControllerFactory(registryProvider);
    }

    /**
     * Returns a new controller on each call; nothing is cached here.
     */
    public static AudioFocusController newInstance(ControllerRegistry registry) {
        return new AudioFocusController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public AudioFocusController get() {
        return newInstance(registryProvider.get());
    }
}
