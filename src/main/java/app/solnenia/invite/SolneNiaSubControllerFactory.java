package app.solnenia.invite;

import com.netease.cc.solnenia.controller.AudioSpeakRingController;

import app.roomcontroller.ControllerRegistry;

/**
 * Builds AudioSpeakRingController from the registry alone. No fields are set afterwards. Every
 * get() makes a new instance.
 */
public final class SolneNiaSubControllerFactory implements wa0.a_2<AudioSpeakRingController> {
    private final ic0.a_2<ControllerRegistry> contextProvider;

    public SolneNiaSubControllerFactory(ic0.a_2<ControllerRegistry> provider) {
        this.contextProvider = provider;
    }

    public static SolneNiaSubControllerFactory create(ic0.a_2<ControllerRegistry> provider) {
        return new SolneNiaSubControllerFactory(provider);
    }

    public static AudioSpeakRingController provideInstance(ControllerRegistry controllerRegistry) {
        return new AudioSpeakRingController(controllerRegistry);
    }

    @Override
    public AudioSpeakRingController get() {
        return provideInstance(this.contextProvider.get());
    }
}
