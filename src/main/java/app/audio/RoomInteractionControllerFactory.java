/*
 * Produces RoomInteractionController objects for injection: get pulls a ControllerRegistry from
 * the stored provider and hands it to newInstance, which calls the controller's constructor, while
 * create is a static alternative to the public constructor.
 */
package app.audio;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.activity.channel.roomcontrollers.RoomInteractionController;
import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.RoomInteractionController}
 */
public final class RoomInteractionControllerFactory implements factory.Factory<RoomInteractionController> {
    private final Provider<ControllerRegistry> provider;

    public RoomInteractionControllerFactory(Provider<ControllerRegistry> provider) {
        this.provider = provider;
    }

    public static RoomInteractionControllerFactory create(Provider<ControllerRegistry> provider) {
        return new RoomInteractionControllerFactory(provider);
    }

    /**
     * Can be called directly when a registry is already at hand, without going through a provider.
     */
    public static RoomInteractionController newInstance(ControllerRegistry registry) {
        return new RoomInteractionController(registry);
    }

    @Override
    public RoomInteractionController get() {
        // The provider is queried on every call, and each call constructs a new controller.
        return newInstance(provider.get());
    }
}
