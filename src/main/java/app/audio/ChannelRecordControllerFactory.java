/*
 * Supplies ChannelRecordController objects to the injection graph. create wraps a registry
 * provider, and get pulls a registry from it and hands it to newInstance, which calls the
 * constructor. The factory keeps no controller of its own.
 */
package app.audio;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link app.audio.ChannelRecordController}
 */
public final class ChannelRecordControllerFactory implements Factory<ChannelRecordController> {
    private final Provider<ControllerRegistry> registryProvider;

    public ChannelRecordControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static ChannelRecordControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new ChannelRecordControllerFactory(registryProvider);
    }

    /**
     * Lets callers that already hold a registry skip the provider.
     */
    public static ChannelRecordController newInstance(ControllerRegistry registry) {
        return new ChannelRecordController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public ChannelRecordController get() {
        return newInstance(registryProvider.get());
    }
}
