/*
 * Builds AudioSpeakRingController instances: get() reads the ControllerRegistry provider and
 * constructs a new controller from it, with no fields set afterwards.
 */
package app.solnenia.invite;

import com.netease.cc.audiohall.controller.AudioSpeakRingController;

import app.roomcontroller.ControllerRegistry;

public final class SolneNiaSubControllerFactory implements factory.Factory<AudioSpeakRingController> {
    private final provider.Provider<ControllerRegistry> contextProvider;

    public SolneNiaSubControllerFactory(provider.Provider<ControllerRegistry> provider) {
        this.contextProvider = provider;
    }

    public static SolneNiaSubControllerFactory create(provider.Provider<ControllerRegistry> provider) {
        return new SolneNiaSubControllerFactory(provider);
    }

    /**
     * Static form that skips the provider; each call makes a new controller.
     */
    public static AudioSpeakRingController provideInstance(ControllerRegistry controllerRegistry) {
        return new AudioSpeakRingController(controllerRegistry);
    }

    @Override
    public AudioSpeakRingController get() {
        return provideInstance(this.contextProvider.get());
    }
}
