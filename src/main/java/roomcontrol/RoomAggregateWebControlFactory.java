/*
 * Builds RoomAggregateWebControl objects for a Factory caller. It keeps only a provider of the
 * ControllerRegistry, so no registry is resolved at construction. Each get() pulls one and passes
 * it to newInstance, which calls the controller's constructor.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.RoomAggregateWebControl;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.RoomAggregateWebControl}
 */
public final class RoomAggregateWebControlFactory implements Factory<RoomAggregateWebControl> {
    /**
     * The only state; it is final and set once, so every controller made here draws on this same
     * provider.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public RoomAggregateWebControlFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static RoomAggregateWebControlFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RoomAggregateWebControlFactory(registryProvider);
    }

    /**
     * Usable without any provider when a registry is already at hand; get() delegates here after
     * resolving one.
     */
    public static RoomAggregateWebControl newInstance(ControllerRegistry registry) {
        return new RoomAggregateWebControl(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public RoomAggregateWebControl get() {
        return newInstance(registryProvider.get());
    }
}
