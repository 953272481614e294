/*
 * Builds RoomShieldController on demand. create() wraps a registry provider in a new factory, and
 * get() asks that provider for the registry and passes it to newInstance, which constructs the
 * controller.
 */
package shield;

import com.netease.cc.activity.channel.roomcontrollers.shield.RoomShieldController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.shield.RoomShieldController}
 */
public final class RoomShieldControllerFactory implements Factory<RoomShieldController> {
    private final Provider<ControllerRegistry> registryProvider;

    public RoomShieldControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static RoomShieldControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RoomShieldControllerFactory(registryProvider);
    }

    /**
     * Needs no factory instance, so a caller that already holds a registry can build the
     * controller directly.
     */
    public static RoomShieldController newInstance(ControllerRegistry registry) {
        return new RoomShieldController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public RoomShieldController get() {
        return newInstance(registryProvider.get());
    }
}
