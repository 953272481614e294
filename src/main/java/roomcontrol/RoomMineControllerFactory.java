/*
 * Produces RoomMineController objects for a Factory caller. The ControllerRegistry is kept behind
 * a provider and resolved lazily in get(). It is then forwarded through newInstance to the
 * controller's constructor. create is a static alias of the constructor.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.RoomMineController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.RoomMineController}
 */
public final class RoomMineControllerFactory implements Factory<RoomMineController> {
    /**
     * Held for the factory's lifetime; a null value surfaces only when get() dereferences it.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public RoomMineControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static RoomMineControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RoomMineControllerFactory(registryProvider);
    }

    /**
     * A direct build from a ready registry that skips the provider; get() ends here too.
     */
    public static RoomMineController newInstance(ControllerRegistry registry) {
        return new RoomMineController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public RoomMineController get() {
        return newInstance(registryProvider.get());
    }
}
