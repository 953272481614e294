/*
 * Supplies AudioCommonLoadWebPageController objects through the Factory interface, keeping the
 * registry provider from construction and resolving it inside get().
 */
package roomcontrol;

import app.audio.AudioCommonLoadWebPageController;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh AudioCommonLoadWebPageController and asks the provider for the registry every time.
 */
public final class AudioCommonLoadWebPageControllerFactory implements Factory<AudioCommonLoadWebPageController> {
    /**
     * Not checked for null here, so a null provider fails only once get() calls it.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public AudioCommonLoadWebPageControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    /**
     * Static route to the constructor, with the same result as new.
     */
    public static AudioCommonLoadWebPageControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new AudioCommonLoadWebPageControllerFactory(registryProvider);
    }

    /**
     * Builds from a registry already in hand, bypassing the provider; get() uses it too.
     */
    public static AudioCommonLoadWebPageController newInstance(ControllerRegistry registry) {
        return new AudioCommonLoadWebPageController(registry);
    }

    @Override
    public AudioCommonLoadWebPageController get() {
        return newInstance(registryProvider.get());
    }
}
