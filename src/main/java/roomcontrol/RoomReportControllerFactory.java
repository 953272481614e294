/*
 * Builds RoomReportController objects for a Factory caller. The ControllerRegistry provider is
 * stored at construction and consulted only in get(). The registry it returns is passed through
 * newInstance into the controller's constructor.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.RoomReportController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.RoomReportController}
 */
public final class RoomReportControllerFactory implements Factory<RoomReportController> {
    /**
     * Kept unchecked, so a null provider shows up as a NullPointerException on the first get().
     */
    private final Provider<ControllerRegistry> registryProvider;

    public RoomReportControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static RoomReportControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RoomReportControllerFactory(registryProvider);
    }

    /**
     * A static build from an existing registry, bypassing the provider; get() relies on it as
     * well.
     */
    public static RoomReportController newInstance(ControllerRegistry registry) {
        return new RoomReportController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public RoomReportController get() {
        return newInstance(registryProvider.get());
    }
}
