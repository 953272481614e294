/*
 * Produces ShoutBannerController objects for a Factory caller. Only a ControllerRegistry provider
 * is stored, and it is asked for the registry inside get(). The result is passed through
 * newInstance to the controller's constructor.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.ShoutBannerController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.ShoutBannerController}
 */
public final class ShoutBannerControllerFactory implements Factory<ShoutBannerController> {
    /**
     * Not null-checked, so a missing provider surfaces as a NullPointerException at get() time.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public ShoutBannerControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static ShoutBannerControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new ShoutBannerControllerFactory(registryProvider);
    }

    /**
     * Builds directly from a registry already in hand, without a provider; get() uses this same
     * step.
     */
    public static ShoutBannerController newInstance(ControllerRegistry registry) {
        return new ShoutBannerController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public ShoutBannerController get() {
        return newInstance(registryProvider.get());
    }
}
