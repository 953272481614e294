/*
 * Builds an AccompanyOrderController from the registry provider, then sets its roomPresenter field
 * through AccompanyOrderMembersInjector.setPresenter. Each get() call builds a new controller and
 * asks both providers again.
 */
package app.solnenia.invite;

import app.roomcontroller.ControllerRegistry;

public final class AccompanyOrderControllerFactory implements factory.Factory<AccompanyOrderController> {
    private final provider.Provider<ControllerRegistry> contextProvider;
    private final provider.Provider<SolneNiaInviteController> presenterProvider;

    public AccompanyOrderControllerFactory(provider.Provider<ControllerRegistry> provider, provider.Provider<SolneNiaInviteController> provider2) {
        this.contextProvider = provider;
        this.presenterProvider = provider2;
    }

    public static AccompanyOrderControllerFactory create(provider.Provider<ControllerRegistry> provider, provider.Provider<SolneNiaInviteController> provider2) {
        return new AccompanyOrderControllerFactory(provider, provider2);
    }

    /**
     * Constructs the controller without roomPresenter, so callers that use this alone must set
     * that field afterwards.
     */
    public static AccompanyOrderController provideInstance(ControllerRegistry controllerRegistry) {
        return new AccompanyOrderController(controllerRegistry);
    }

    @Override
    public AccompanyOrderController get() {
        AccompanyOrderController accompanyOrderControllerProvideInstance = provideInstance(this.contextProvider.get());
        // Injection runs after construction, so the controller's constructor cannot use
        // roomPresenter.
        AccompanyOrderMembersInjector.setPresenter(accompanyOrderControllerProvideInstance, this.presenterProvider.get());
        return accompanyOrderControllerProvideInstance;
    }
}
