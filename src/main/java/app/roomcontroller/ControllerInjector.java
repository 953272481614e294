/*
 * Dagger MembersInjector that gives a RoomControllerManager its ControllerRegistry by writing the
 * manager's controllerFactory field.
 */
package app.roomcontroller;

import com.netease.cc.roomcontrollermgr.base.RoomControllerManager;

import dagger.MembersInjector;
import provider.Provider;

public final class ControllerInjector<C extends ControllerBase> implements MembersInjector<RoomControllerManager<C>> {

    private final Provider<ControllerRegistry> registryProvider;

    public ControllerInjector(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static <C extends ControllerBase> MembersInjector<RoomControllerManager<C>> create(
            Provider<ControllerRegistry> registryProvider) {
        return new ControllerInjector<C>(registryProvider);
    }

    public static <C extends ControllerBase> void injectRegistry(RoomControllerManager<C> instance,
                                                                 ControllerRegistry registry) {
        instance.controllerFactory = registry;
    }

    @Override
    public void injectMembers(RoomControllerManager<C> instance) {
        // Pulls a registry from the provider on each call and caches nothing, so whether repeated
        // injections share one registry is decided by the provider.
        injectRegistry(instance, registryProvider.get());
    }
}
