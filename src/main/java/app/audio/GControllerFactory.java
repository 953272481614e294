/*
 * Produces ProtectorRankController objects for injection: get pulls a ControllerRegistry from the
 * stored provider and hands it to newInstance, which calls the controller's constructor, while
 * create is a static alternative to the public constructor.
 */
package app.audio;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.activity.channel.roomcontrollers.ProtectorRankController;
import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.ProtectorRankController}
 */
public final class GControllerFactory implements factory.Factory<ProtectorRankController> {
    private final Provider<ControllerRegistry> provider;

    public GControllerFactory(Provider<ControllerRegistry> provider) {
        this.provider = provider;
    }

    public static GControllerFactory create(Provider<ControllerRegistry> provider) {
        return new GControllerFactory(provider);
    }

    public static ProtectorRankController newInstance(ControllerRegistry registry) {
        return new ProtectorRankController(registry);
    }

    @Override
    public ProtectorRankController get() {
        // The provider is queried on every call, and each call constructs a new controller.
        return newInstance(provider.get());
    }
}
