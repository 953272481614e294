/*
 * Builds RoomMsgDanmuBannerController objects for a ControllerRegistry, with a stored Provider
 * supplying the registry when get runs; create and the constructor only record that provider.
 */
package gameroom;

import com.netease.cc.activity.channel.game.gameroomcontrollers.RoomMsgDanmuBannerController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.game.gameroomcontrollers.RoomMsgDanmuBannerController}
 */
public final class RoomMsgDanmuBannerControllerFactory implements Factory<RoomMsgDanmuBannerController> {
    /**
     * Final, so one factory always draws from the same provider.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public RoomMsgDanmuBannerControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    /**
     * Static twin of the constructor.
     */
    public static RoomMsgDanmuBannerControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RoomMsgDanmuBannerControllerFactory(registryProvider);
    }

    /**
     * Bypasses the provider entirely: the given registry goes straight to the constructor.
     */
    public static RoomMsgDanmuBannerController newInstance(ControllerRegistry registry) {
        return new RoomMsgDanmuBannerController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public RoomMsgDanmuBannerController get() {
        return newInstance(registryProvider.get());
    }
}
