/*
 * Supplies ContentMessageController objects to the injection graph. create wraps a registry
 * provider, and get pulls a registry from it and hands it to newInstance, which calls the
 * constructor. No controller is kept here.
 */
package app.audio;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link app.audio.ContentMessageController}
 */
public final class ContentMessageControllerFactory implements Factory<ContentMessageController> {
    /**
     * Stored at construction and first read when get runs, so the registry is not needed until
     * then.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public ContentMessageControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static ContentMessageControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new ContentMessageControllerFactory(registryProvider);
    }

    public static ContentMessageController newInstance(ControllerRegistry registry) {
        return new ContentMessageController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public ContentMessageController get() {
        return newInstance(registryProvider.get());
    }
}
