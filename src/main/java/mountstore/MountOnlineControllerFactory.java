/*
 * Injection factory for MountOnlineController: create wraps a provider of the room's
 * ControllerRegistry, and get() fetches a registry and hands it to newInstance, which calls the
 * controller's constructor.
 */
package mountstore;

import com.netease.cc.activity.channel.game.mountstore.MountOnlineController;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh MountOnlineController and asks the provider for the registry every time.
 */
public final class MountOnlineControllerFactory implements Factory<MountOnlineController> {
    private final Provider<ControllerRegistry> registryProvider;

    public MountOnlineControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static MountOnlineControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new MountOnlineControllerFactory(registryProvider);
    }

    /**
     * Static, so a controller can be built from a registry already at hand, without a factory
     * instance.
     */
    public static MountOnlineController newInstance(ControllerRegistry registry) {
        return new MountOnlineController(registry);
    }

    @Override
    public MountOnlineController get() {
        return newInstance(registryProvider.get());
    }
}
