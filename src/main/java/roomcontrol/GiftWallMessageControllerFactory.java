/*
 * Supplies GiftWallMessageController objects through the Factory interface: the registry provider
 * is stored at construction and resolved only when get() runs, then passed on to newInstance.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.GiftWallMessageController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.GiftWallMessageController}
 */
public final class GiftWallMessageControllerFactory implements Factory<GiftWallMessageController> {
    /**
     * Not checked for null here, so a null provider fails only once get() calls it.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public GiftWallMessageControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static GiftWallMessageControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new GiftWallMessageControllerFactory(registryProvider);
    }

    /**
     * Builds from a registry already in hand, bypassing the provider; get() goes through here as
     * well.
     */
    public static GiftWallMessageController newInstance(ControllerRegistry registry) {
        return new GiftWallMessageController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public GiftWallMessageController get() {
        return newInstance(registryProvider.get());
    }
}
