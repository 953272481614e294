package app.audio;

import app.roomcontroller.ControllerRegistry;
import provider.Provider;

/**
 * This class represents a factory for creating instances of AudioCommonLoadWebPageController.
 * The factory is implemented as a factory.Factory and is used to provide instances of AudioCommonLoadWebPageController.
 * The instances are created using a ControllerRegistry instance provided by the provider.
 */
public final class IControllerFactory implements factory.Factory<AudioCommonLoadWebPageController> {
    // The provider for the ControllerRegistry instance used to create instances of AudioCommonLoadWebPageController.
    private final Provider<ControllerRegistry> provider;

    /**
     * Constructs a new instance of IControllerFactory.
     * @param provider The provider for the ControllerRegistry instance used to create instances of AudioCommonLoadWebPageController.
     */
    public IControllerFactory(Provider<ControllerRegistry> provider) {
        // The provider is stored, not called, so constructing the factory never creates a
        // ControllerRegistry.
        this.provider = provider;
    }

    /**
     * Creates a new instance of IControllerFactory.
     * @param provider The provider for the ControllerRegistry instance used to create instances of AudioCommonLoadWebPageController.
     * @return A new instance of IControllerFactory.
     */
    public static IControllerFactory create(Provider<ControllerRegistry> provider) {
        // Same result as calling the constructor directly.
        return new IControllerFactory(provider);
    }

    /**
     * Creates a new instance of AudioCommonLoadWebPageController.
     * @param registry The ControllerRegistry instance used to create the AudioCommonLoadWebPageController instance.
     * @return A new instance of AudioCommonLoadWebPageController.
     */
    public static AudioCommonLoadWebPageController newInstance(ControllerRegistry registry) {
        // Bypasses the provider entirely and uses whatever registry is passed, as is.
        return new AudioCommonLoadWebPageController(registry);
    }

    /**
     * Returns a new instance of AudioCommonLoadWebPageController created using the ControllerRegistry instance provided by the provider.
     * @return A new instance of AudioCommonLoadWebPageController.
     */
    @Override
    public AudioCommonLoadWebPageController get() {
        // The provider is queried and a new controller is built on each call, so two get() calls
        // give two controllers.
        return newInstance(provider.get());
    }
}
