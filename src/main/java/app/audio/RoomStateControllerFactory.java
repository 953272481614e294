package app.audio;

import app.roomcontroller.ControllerRegistry;
import provider.Provider;

/**
 * A factory class for creating an instance of RoomStateController.
 */
public final class RoomStateControllerFactory implements factory.Factory<RoomStateController> {
    /**
     * Resolved on every get(), never at construction.
     */
    private final Provider<ControllerRegistry> provider;

    /**
     * Constructs a new RoomStateControllerFactory.
     *
     * @param provider the provider for the ControllerRegistry.
     */
    public RoomStateControllerFactory(Provider<ControllerRegistry> provider) {
        this.provider = provider;
    }

    /**
     * Creates a new RoomStateControllerFactory.
     *
     * @param provider the provider for the ControllerRegistry.
     * @return a new RoomStateControllerFactory.
     */
    public static RoomStateControllerFactory create(Provider<ControllerRegistry> provider) {
        return new RoomStateControllerFactory(provider);
    }

    /**
     * Creates a new RoomStateController.
     *
     * @param host the ControllerRegistry.
     * @return a new RoomStateController.
     */
    public static RoomStateController newInstance(ControllerRegistry host) {
        // Does not use the provider; the given host goes straight to the controller.
        return new RoomStateController(host);
    }

    /**
     * Gets a new RoomStateController.
     *
     * @return a new RoomStateController.
     */
    @Override
    public RoomStateController get() {
        // No scoping is applied here despite @FragmentScope on RoomStateController; each call
        // builds a new instance.
        return newInstance(provider.get());
    }
}
