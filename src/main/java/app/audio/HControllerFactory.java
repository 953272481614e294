/*
 * Produces RoomAggregateWebControl objects for injection: get pulls a ControllerRegistry from the
 * stored provider and hands it to newInstance, which calls the controller's constructor, while
 * create is a static alternative to the public constructor.
 */
package app.audio;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.activity.channel.roomcontrollers.RoomAggregateWebControl;
import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.RoomAggregateWebControl}
 */
public final class HControllerFactory implements factory.Factory<RoomAggregateWebControl> {
    private final Provider<ControllerRegistry> provider;

    public HControllerFactory(Provider<ControllerRegistry> provider) {
        this.provider = provider;
    }

    public static HControllerFactory create(Provider<ControllerRegistry> provider) {
        return new HControllerFactory(provider);
    }

    public static RoomAggregateWebControl newInstance(ControllerRegistry registry) {
        return new RoomAggregateWebControl(registry);
    }

    @Override
    public RoomAggregateWebControl get() {
        // The provider is queried on every call, and each call constructs a new controller.
        return newInstance(provider.get());
    }
}
