/*
 * Hands out ProtectorRankController objects for a Factory caller. The ControllerRegistry sits
 * behind a provider and is fetched only when get() runs. It then goes through newInstance into the
 * controller's one-argument constructor.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.ProtectorRankController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.ProtectorRankController}
 */
public final class ProtectorRankControllerFactory implements Factory<ProtectorRankController> {
    /**
     * Stored without a check, so a null provider fails only at the first get(), with a
     * NullPointerException.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public ProtectorRankControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static ProtectorRankControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new ProtectorRankControllerFactory(registryProvider);
    }

    /**
     * A static path that skips the provider, for callers already holding a registry; get() goes
     * through it as well.
     */
    public static ProtectorRankController newInstance(ControllerRegistry registry) {
        return new ProtectorRankController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public ProtectorRankController get() {
        return newInstance(registryProvider.get());
    }
}
