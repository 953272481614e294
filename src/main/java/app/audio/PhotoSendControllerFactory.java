/*
 * Supplies PhotoSendController objects to the injection graph. create wraps a registry provider,
 * and get pulls a registry and passes it to newInstance, which calls the constructor.
 */
package app.audio;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link app.audio.PhotoSendController}
 */
public final class PhotoSendControllerFactory implements Factory<PhotoSendController> {
    private final Provider<ControllerRegistry> registryProvider;

    /**
     * The provider is only stored; nothing is asked of it until get runs.
     */
    public PhotoSendControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static PhotoSendControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new PhotoSendControllerFactory(registryProvider);
    }

    public static PhotoSendController newInstance(ControllerRegistry registry) {
        return new PhotoSendController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public PhotoSendController get() {
        return newInstance(registryProvider.get());
    }
}
