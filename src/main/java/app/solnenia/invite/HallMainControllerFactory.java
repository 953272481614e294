/*
 * Factory for SolneNiaGiftLeaderController. get() builds the controller from the registry
 * provider, then fills two fields, drawing on three providers in total. Each get() creates a new
 * instance and reads all three providers again.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaController;

import solnenia.pk.SolneNiaPkController;

import app.roomcontroller.ControllerRegistry;

/**
 * Builds an SolneNiaGiftLeaderController with the registry, then sets its solneNiaController
 * and giftManager fields through the static setters of HallControllerMembersInjector.
 */
public final class HallMainControllerFactory implements factory.Factory<SolneNiaGiftLeaderController> {
    private final provider.Provider<ControllerRegistry> contextProvider;
    /**
     * Read by get() and passed to setModel, which writes solneNiaController.
     */
    private final provider.Provider<SolneNiaController> modelProvider;
    /**
     * Read by get() and passed to setData, which writes giftManager.
     */
    private final provider.Provider<SolneNiaPkController> dataProvider;

    public HallMainControllerFactory(provider.Provider<ControllerRegistry> provider,
            provider.Provider<SolneNiaController> provider2, provider.Provider<SolneNiaPkController> provider3) {
        this.contextProvider = provider;
        this.modelProvider = provider2;
        this.dataProvider = provider3;
    }

    public static HallMainControllerFactory create(provider.Provider<ControllerRegistry> provider,
            provider.Provider<SolneNiaController> provider2, provider.Provider<SolneNiaPkController> provider3) {
        return new HallMainControllerFactory(provider, provider2, provider3);
    }

    /**
     * Returns an instance whose solneNiaController and giftManager are still unset; only get()
     * fills them.
     */
    public static SolneNiaGiftLeaderController provideInstance(ControllerRegistry controllerRegistry) {
        return new SolneNiaGiftLeaderController(controllerRegistry);
    }

    @Override
    public SolneNiaGiftLeaderController get() {
        // The setter calls follow construction, so the controller's constructor sees neither
        // collaborator.
        SolneNiaGiftLeaderController solneNiaGiftLeaderControllerProvideInstance = provideInstance(this.contextProvider.get());
        HallControllerMembersInjector.setModel(solneNiaGiftLeaderControllerProvideInstance, this.modelProvider.get());
        HallControllerMembersInjector.setData(solneNiaGiftLeaderControllerProvideInstance, this.dataProvider.get());
        return solneNiaGiftLeaderControllerProvideInstance;
    }
}
