package app.audio;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.activity.channel.roomcontrollers.ChatLimitController;
import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.ChatLimitController}
 */
public final class BControllerFactory implements factory.Factory<ChatLimitController> {
    // Provider object for ControllerRegistry instances
    private final Provider<ControllerRegistry> provider;

    /**
     * Constructor that sets the provider.
     *
     * @param provider A provider object that can create ControllerRegistry instances.
     */
    public BControllerFactory(Provider<ControllerRegistry> provider) {
        // Storing the provider defers registry creation until get() is called.
        this.provider = provider;
    }

    /**
     * Static factory method to create a BControllerFactory instance.
     *
     * @param provider A provider object that can create ControllerRegistry instances.
     * @return A BControllerFactory instance.
     */
    public static BControllerFactory create(Provider<ControllerRegistry> provider) {
        // Same outcome as the public constructor.
        return new BControllerFactory(provider);
    }

    /**
     * Static factory method to create a ChatLimitController instance.
     *
     * @param registry A ControllerRegistry instance.
     * @return A ChatLimitController instance.
     */
    public static ChatLimitController newInstance(ControllerRegistry registry) {
        // Uses the given registry directly; the factory's provider is not involved.
        return new ChatLimitController(registry);
    }

    /**
     * Override method to create a new instance of ChatLimitController.
     *
     * @return A new instance of ChatLimitController.
     */
    @Override
    public ChatLimitController get() {
        // Returns a fresh ChatLimitController per call: the provider is queried each time and the
        // result is not cached.
        return newInstance(provider.get());
    }
}
