/*
 * Creates RoomPasswordController objects for a Factory caller. It stores a ControllerRegistry
 * provider and resolves it inside get() rather than at construction. The resolved registry goes
 * through newInstance to the controller's one-argument constructor.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.RoomPasswordController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.RoomPasswordController}
 */
public final class RoomPasswordControllerFactory implements Factory<RoomPasswordController> {
    /**
     * Final, set once, and unchecked; a null provider makes get() throw a NullPointerException.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public RoomPasswordControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static RoomPasswordControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RoomPasswordControllerFactory(registryProvider);
    }

    /**
     * Lets a caller with a registry in hand build a controller directly; get() calls it after
     * resolving the provider.
     */
    public static RoomPasswordController newInstance(ControllerRegistry registry) {
        return new RoomPasswordController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public RoomPasswordController get() {
        return newInstance(registryProvider.get());
    }
}
