package app.audio;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.activity.channel.roomcontrollers.RoomWebPageController;
import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.RoomWebPageController}
 * This class is a factory for creating instances of RoomWebPageController.
 * It uses a provider pattern to provide instances of ControllerRegistry.
 */
public final class JControllerFactory implements factory.Factory<RoomWebPageController> {
    /**
     * Kept as a provider so the registry is looked up at each creation rather than fixed at
     * construction.
     */
    private final Provider<ControllerRegistry> provider;

    /**
     * Constructor for the factory.
     *
     * @param provider The provider for the ControllerRegistry instance.
     */
    public JControllerFactory(Provider<ControllerRegistry> provider) {
        this.provider = provider;
    }

    /**
     * Static factory method to create a new instance of JControllerFactory.
     *
     * @param provider The provider for the ControllerRegistry instance.
     * @return A new instance of JControllerFactory.
     */
    public static JControllerFactory create(Provider<ControllerRegistry> provider) {
        return new JControllerFactory(provider);
    }

    /**
     * Static factory method to create a new instance of RoomWebPageController.
     *
     * @param host The ControllerRegistry instance to create the RoomWebPageController with.
     * @return A new instance of RoomWebPageController.
     */
    public static RoomWebPageController newInstance(ControllerRegistry host) {
        // Does not touch the provider; the given host is passed straight to the controller.
        return new RoomWebPageController(host);
    }

    /**
     * Method to get a new instance of RoomWebPageController.
     * Uses the provider to get the ControllerRegistry instance and passes it to the newInstance factory method.
     *
     * @return A new instance of RoomWebPageController.
     */
    @Override
    public RoomWebPageController get() {
        // No instance is cached, so each call returns a distinct RoomWebPageController built from
        // whatever the provider yields at that moment.
        return newInstance(provider.get());
    }
}
