/*
 * Builds FoolsCapRoomController instances for dependency injection. get() asks the stored Provider
 * for a ControllerRegistry on each call and passes it to a new controller. newInstance does the
 * same with a registry the caller already holds.
 */
package fools.di;

import factory.Factory;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.activity.channel.game.gameroomcontrollers.fools.FoolsCapRoomController;

import provider.Provider;

public final class FoolsPresenterFactory implements Factory<FoolsCapRoomController> {
    private final Provider<ControllerRegistry> provider;

    public FoolsPresenterFactory(Provider<ControllerRegistry> provider) {
        this.provider = provider;
    }

    public static FoolsPresenterFactory create(Provider<ControllerRegistry> provider) {
        return new FoolsPresenterFactory(provider);
    }

    /**
     * Proxies {@link FoolsCapRoomController#FoolsCapRoomController(ControllerRegistry)}.
     */
    public static FoolsCapRoomController newInstance(ControllerRegistry controllerRegistry) {
        return new FoolsCapRoomController(controllerRegistry);
    }

    @Override
    public FoolsCapRoomController get() {
        // Makes a new controller and a fresh provider lookup on every call, and caches nothing.
        return new FoolsCapRoomController(provider.get());
    }
}
