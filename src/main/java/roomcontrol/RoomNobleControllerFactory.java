/*
 * Makes RoomNobleController objects on demand for a Factory caller. Construction stores only a
 * ControllerRegistry provider. get() resolves the registry at call time and builds the controller
 * through the static newInstance.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.RoomNobleController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.RoomNobleController}
 */
public final class RoomNobleControllerFactory implements Factory<RoomNobleController> {
    /**
     * Not checked for null; a null provider leads to a NullPointerException at get(), not at
     * construction.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public RoomNobleControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static RoomNobleControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RoomNobleControllerFactory(registryProvider);
    }

    /**
     * For callers that already hold a registry and need no provider; get() uses the same step.
     */
    public static RoomNobleController newInstance(ControllerRegistry registry) {
        return new RoomNobleController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public RoomNobleController get() {
        return newInstance(registryProvider.get());
    }
}
