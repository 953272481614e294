/*
 * Supplies RoomTipPopupController objects to a Factory caller. A ControllerRegistry provider is
 * stored up front, and the registry itself is fetched inside get(). The registry then reaches the
 * controller's constructor by way of newInstance.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.RoomTipPopupController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.RoomTipPopupController}
 */
public final class RoomTipPopupControllerFactory implements Factory<RoomTipPopupController> {
    /**
     * Final and unchecked; a null provider passes construction and fails with a
     * NullPointerException in get().
     */
    private final Provider<ControllerRegistry> registryProvider;

    public RoomTipPopupControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static RoomTipPopupControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RoomTipPopupControllerFactory(registryProvider);
    }

    /**
     * Lets code that already has a registry build a controller with no provider; get() delegates
     * to it.
     */
    public static RoomTipPopupController newInstance(ControllerRegistry registry) {
        return new RoomTipPopupController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public RoomTipPopupController get() {
        return newInstance(registryProvider.get());
    }
}
