/*
 * Yields RoomReadyNotificationController objects for a Factory caller. The factory keeps just a
 * ControllerRegistry provider and asks it for a registry only inside get(). That registry is
 * passed to newInstance, which invokes the controller's constructor. create exists as a static
 * alternative to the public constructor.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.RoomReadyNotificationController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.RoomReadyNotificationController}
 */
public final class RoomReadyNotificationControllerFactory implements Factory<RoomReadyNotificationController> {
    /**
     * Its sole field; a null provider is accepted here and fails only when get() calls it.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public RoomReadyNotificationControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static RoomReadyNotificationControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RoomReadyNotificationControllerFactory(registryProvider);
    }

    /**
     * Builds from an explicit registry with no provider involved; get() funnels through this same
     * method.
     */
    public static RoomReadyNotificationController newInstance(ControllerRegistry registry) {
        return new RoomReadyNotificationController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public RoomReadyNotificationController get() {
        return newInstance(registryProvider.get());
    }
}
