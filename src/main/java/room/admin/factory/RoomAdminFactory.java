/*
 * Builds RoomAdminController instances for the Factory interface from an injected provider of the
 * controller registry, naming the controller by its fully qualified name instead of an import.
 */
package room.admin.factory;

import factory.Factory;

import app.roomcontroller.ControllerRegistry;
import provider.Provider;

public final class RoomAdminFactory implements
        Factory<com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController> {
    private final Provider<ControllerRegistry> provider;

    public RoomAdminFactory(Provider<ControllerRegistry> controllerRegistryProvider) {
        provider = controllerRegistryProvider;
    }

    /**
     * Gives the same result as the constructor, offered as a static entry point.
     */
    public static RoomAdminFactory create(Provider<ControllerRegistry> controllerRegistryProvider) {
        return new RoomAdminFactory(controllerRegistryProvider);
    }

    public static com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController newInstance(
            ControllerRegistry controllerRegistry) {
        return new com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController(controllerRegistry);
    }

    /**
     * Reads the provider on every call and returns a fresh controller; nothing is cached.
     */
    @Override
    public com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController get() {
        return newInstance(provider.get());
    }
}
