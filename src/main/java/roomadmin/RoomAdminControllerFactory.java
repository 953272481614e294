/*
 * Supplies RoomAdminController objects through the Factory interface: the registry provider is
 * stored at construction and resolved only when get() runs, then handed to newInstance.
 */
package roomadmin;

import com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController}
 */
public final class RoomAdminControllerFactory implements Factory<RoomAdminController> {
    /**
     * Not checked for null here, so a null provider fails only once get() calls it.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public RoomAdminControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static RoomAdminControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RoomAdminControllerFactory(registryProvider);
    }

    /**
     * Builds from a registry already in hand, bypassing the provider; get() goes through here too.
     */
    public static RoomAdminController newInstance(ControllerRegistry registry) {
        return new RoomAdminController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public RoomAdminController get() {
        return newInstance(registryProvider.get());
    }
}
