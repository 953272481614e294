package app.audio;

import app.roomcontroller.ControllerRegistry;
import provider.Provider;

/**
 * {@link app.audio.RoomTypeController}
 * It's a factory class for creating an instance of the RoomTypeController class.
 */
public final class RoomTypeControllerFactory implements factory.Factory<RoomTypeController> {
    // Field to hold the Provider instance of ControllerRegistry
    private final Provider<ControllerRegistry> provider;

    // Constructor to initialize the provider field
    public RoomTypeControllerFactory(Provider<ControllerRegistry> provider) {
        // Only stores the provider; no registry is requested until get().
        this.provider = provider;
    }

    // Method to create an instance of the RoomTypeControllerFactory class
    public static RoomTypeControllerFactory create(Provider<ControllerRegistry> provider) {
        return new RoomTypeControllerFactory(provider);
    }

    // Method to create an instance of the RoomTypeController class
    public static RoomTypeController newInstance(ControllerRegistry host) {
        // Builds directly from the given host without consulting the provider.
        return new RoomTypeController(host);
    }

    // Method to get a new instance of the RoomTypeController class
    @Override
    public RoomTypeController get() {
        // Resolves the provider on every call, so each get() returns a separate
        // RoomTypeController.
        return newInstance(provider.get());
    }
}
