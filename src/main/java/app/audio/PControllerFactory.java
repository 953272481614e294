package app.audio;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.activity.channel.roomcontrollers.ShoutBannerController;
import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.ShoutBannerController}
 * This class implements the Factory interface and is used to create instances of ShoutBannerController.
 */
public final class PControllerFactory implements factory.Factory<ShoutBannerController> {
    /**
     * Holds the provider rather than a registry, so the registry is resolved only when a
     * controller is built.
     */
    private final Provider<ControllerRegistry> provider;

    /**
     * Constructor of PControllerFactory, used to initialize the provider.
     *
     * @param provider Provides an instance of ControllerRegistry
     */
    public PControllerFactory(Provider<ControllerRegistry> provider) {
        this.provider = provider;
    }

    /**
     * Static method that returns a new PControllerFactory instance.
     *
     * @param provider Provides an instance of ControllerRegistry
     * @return new PControllerFactory instance
     */
    public static PControllerFactory create(Provider<ControllerRegistry> provider) {
        return new PControllerFactory(provider);
    }

    /**
     * Static method that returns a new ShoutBannerController instance using the provided registry.
     *
     * @param registry ControllerRegistry instance
     * @return new ShoutBannerController instance
     */
    public static ShoutBannerController newInstance(ControllerRegistry registry) {
        // Static, so callers that already hold a registry can build the controller without a
        // factory instance.
        return new ShoutBannerController(registry);
    }

    /**
     * Implements the get method in the Factory interface, and returns a new ShoutBannerController instance
     * using the instance provided by the provider.
     *
     * @return new ShoutBannerController instance
     */
    @Override
    public ShoutBannerController get() {
        // Calls the provider on every get(), so each call yields a separate ShoutBannerController.
        // Nothing is cached here.
        return newInstance(provider.get());
    }
}
