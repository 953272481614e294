/*
 * Turns a ControllerRegistry provider into RoomWebPageController objects for a Factory caller. The
 * registry is resolved only inside get() and handed to newInstance. newInstance calls the
 * controller's one-argument constructor.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.RoomWebPageController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.RoomWebPageController}
 */
public final class RoomWebPageControllerFactory implements Factory<RoomWebPageController> {
    /**
     * Final and set once; a null value is not rejected and fails only on the first get().
     */
    private final Provider<ControllerRegistry> registryProvider;

    public RoomWebPageControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static RoomWebPageControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RoomWebPageControllerFactory(registryProvider);
    }

    /**
     * A static build from a given registry that needs no provider; get() goes through it after
     * resolving one.
     */
    public static RoomWebPageController newInstance(ControllerRegistry registry) {
        return new RoomWebPageController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public RoomWebPageController get() {
        return newInstance(registryProvider.get());
    }
}
