/*
 * Creates EntGiftNotifyBannerController objects from a ControllerRegistry that a stored Provider
 * yields at call time; the factory holds no controller or registry of its own.
 */
package garvevel;

import com.netease.cc.activity.channel.entertain.entroomcontrollers.EntGiftNotifyBannerController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.entertain.entroomcontrollers.EntGiftNotifyBannerController}
 */
public final class EntGiftNotifyBannerControllerFactory implements Factory<EntGiftNotifyBannerController> {
    /**
     * The only state; it is read solely in get.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public EntGiftNotifyBannerControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static EntGiftNotifyBannerControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new EntGiftNotifyBannerControllerFactory(registryProvider);
    }

    /**
     * Does the actual construction for get and for callers that already have a registry.
     */
    public static EntGiftNotifyBannerController newInstance(ControllerRegistry registry) {
        return new EntGiftNotifyBannerController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public EntGiftNotifyBannerController get() {
        // Resolution order is provider first, then constructor.
        return newInstance(registryProvider.get());
    }
}
