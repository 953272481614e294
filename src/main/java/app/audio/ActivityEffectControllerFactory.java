/*
 * Provides ActivityEffectController for dependency injection. create wraps a provider of the
 * ControllerRegistry, and get builds each controller from it. newInstance builds a controller
 * straight from a registry that is already at hand.
 */
package app.audio;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link app.audio.ActivityEffectController}
 */
public final class ActivityEffectControllerFactory implements Factory<ActivityEffectController> {
    /**
     * Read on every get, so each controller gets whatever registry the provider gives at that
     * moment.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public ActivityEffectControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static ActivityEffectControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new ActivityEffectControllerFactory(registryProvider);
    }

    public static ActivityEffectController newInstance(ControllerRegistry registry) {
        return new ActivityEffectController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public ActivityEffectController get() {
        return newInstance(registryProvider.get());
    }
}
