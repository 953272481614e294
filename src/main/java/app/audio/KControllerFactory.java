package app.audio;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.activity.channel.roomcontrollers.RoomPasswordController;
import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.RoomPasswordController}
 * The factory used to create RoomPasswordController instances.
 */
public final class KControllerFactory implements factory.Factory<RoomPasswordController> {
    // Provider for ControllerRegistry instances.
    private final Provider<ControllerRegistry> provider;

    /**
     * Constructor for KControllerFactory.
     *
     * @param provider Provider for ControllerRegistry instances.
     */
    public KControllerFactory(Provider<ControllerRegistry> provider) {
        // The registry is not requested here; that happens on each get().
        this.provider = provider;
    }

    /**
     * Creates a new KControllerFactory instance.
     *
     * @param provider Provider for ControllerRegistry instances.
     * @return new KControllerFactory instance.
     */
    public static KControllerFactory create(Provider<ControllerRegistry> provider) {
        // Static equivalent of the constructor.
        return new KControllerFactory(provider);
    }

    /**
     * Creates a new RoomPasswordController instance with the given ControllerRegistry instance.
     *
     * @param registry The ControllerRegistry instance to use.
     * @return new RoomPasswordController instance.
     */
    public static RoomPasswordController newInstance(ControllerRegistry registry) {
        // Independent of the provider, so it can be called with any registry.
        return new RoomPasswordController(registry);
    }

    /**
     * Returns a new RoomPasswordController instance using the provider's ControllerRegistry instance.
     *
     * @return new RoomPasswordController instance.
     */
    @Override
    public RoomPasswordController get() {
        // Two get() calls yield two RoomPasswordController instances. This factory keeps no
        // reference to what it returns.
        return newInstance(provider.get());
    }
}
