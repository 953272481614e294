/*
 * Supplies EntAuditoriumController instances for a ControllerRegistry obtained lazily from a
 * stored Provider; nothing is looked up until get.
 */
package garvevel;

import com.netease.cc.activity.channel.entertain.entroomcontrollers.EntAuditoriumController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.entertain.entroomcontrollers.EntAuditoriumController}
 */
public final class EntAuditoriumControllerFactory implements Factory<EntAuditoriumController> {
    /**
     * Set once in the constructor and read only by get.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public EntAuditoriumControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    /**
     * Static entry point equal to calling the constructor.
     */
    public static EntAuditoriumControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new EntAuditoriumControllerFactory(registryProvider);
    }

    /**
     * Takes a ready registry, so it can build a controller without any factory or provider.
     */
    public static EntAuditoriumController newInstance(ControllerRegistry registry) {
        return new EntAuditoriumController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public EntAuditoriumController get() {
        return newInstance(registryProvider.get());
    }
}
