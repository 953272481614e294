/*
 * Produces RoomUserFilterController objects for injection: get pulls a ControllerRegistry from the
 * stored provider and hands it to newInstance, which calls the controller's constructor, while
 * create is a static alternative to the public constructor.
 */
package app.audio;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.activity.channel.roomcontrollers.RoomUserFilterController;
import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.RoomUserFilterController}
 */
public final class QControllerFactory implements factory.Factory<RoomUserFilterController> {
    private final Provider<ControllerRegistry> provider;

    public QControllerFactory(Provider<ControllerRegistry> provider) {
        this.provider = provider;
    }

    public static QControllerFactory create(Provider<ControllerRegistry> provider) {
        return new QControllerFactory(provider);
    }

    public static RoomUserFilterController newInstance(ControllerRegistry host) {
        return new RoomUserFilterController(host);
    }

    @Override
    public RoomUserFilterController get() {
        // The provider is queried on every call, and each call constructs a new controller.
        return newInstance(provider.get());
    }
}
