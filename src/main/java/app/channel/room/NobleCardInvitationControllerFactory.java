/*
 * Builds NobleCardInvitationController instances from a provider of ControllerRegistry. create
 * only wraps the provider. get fetches a registry from it and passes it to newInstance, which
 * callers already holding a registry can use directly.
 */
package app.channel.room;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link app.channel.room.NobleCardInvitationController}
 */
public final class NobleCardInvitationControllerFactory implements Factory<NobleCardInvitationController> {
    /**
     * Kept for the factory's lifetime, and read on each get.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public NobleCardInvitationControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static NobleCardInvitationControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new NobleCardInvitationControllerFactory(registryProvider);
    }

    /**
     * Returns a new controller on each call; this class keeps no instance.
     */
    public static NobleCardInvitationController newInstance(ControllerRegistry registry) {
        return new NobleCardInvitationController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public NobleCardInvitationController get() {
        return newInstance(registryProvider.get());
    }
}
