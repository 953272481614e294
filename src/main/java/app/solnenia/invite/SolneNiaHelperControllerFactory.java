/*
 * Supplies SolneNiaStampDecorationEffectController instances built from a ControllerRegistry
 * provider.
 */
package app.solnenia.invite;

import com.netease.cc.audiohall.controller.SolneNiaStampDecorationEffectController;

import app.roomcontroller.ControllerRegistry;

/**
 * Builds SolneNiaStampDecorationEffectController from the registry alone. No fields are set
 * afterwards. Every get() makes a new instance.
 */
public final class SolneNiaHelperControllerFactory implements factory.Factory<SolneNiaStampDecorationEffectController> {
    private final provider.Provider<ControllerRegistry> contextProvider;

    public SolneNiaHelperControllerFactory(provider.Provider<ControllerRegistry> provider) {
        this.contextProvider = provider;
    }

    public static SolneNiaHelperControllerFactory create(provider.Provider<ControllerRegistry> provider) {
        return new SolneNiaHelperControllerFactory(provider);
    }

    /**
     * Static form for callers that already hold a registry and do not need a provider.
     */
    public static SolneNiaStampDecorationEffectController provideInstance(ControllerRegistry controllerRegistry) {
        return new SolneNiaStampDecorationEffectController(controllerRegistry);
    }

    @Override
    public SolneNiaStampDecorationEffectController get() {
        // Reads the registry provider on each call, so each instance gets whatever registry the
        // provider returns at that moment.
        return provideInstance(this.contextProvider.get());
    }
}
