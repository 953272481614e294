/*
 * Supplies UserPvController objects to the injection graph. create wraps a registry provider, and
 * get pulls a registry from it and passes it to newInstance, which calls the constructor.
 */
package app.audio;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link app.audio.UserPvController}
 */
public final class UserPvControllerFactory implements Factory<UserPvController> {
    private final Provider<ControllerRegistry> registryProvider;

    public UserPvControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static UserPvControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new UserPvControllerFactory(registryProvider);
    }

    /**
     * The static path used by get, open to callers that already hold a registry.
     */
    public static UserPvController newInstance(ControllerRegistry registry) {
        return new UserPvController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public UserPvController get() {
        return newInstance(registryProvider.get());
    }
}
