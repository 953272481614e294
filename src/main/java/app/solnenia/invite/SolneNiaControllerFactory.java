package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.controller.SolneNiaDatingWeddingMomentController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import solnenia.SolneNiaDecorationPresenter;

import app.roomcontroller.ControllerRegistry;

import app.solnenia.stamp.StampSeatController;

/**
 * Builds an SolneNiaLiveViewController from the registry, then fills five fields through
 * SolneNiaControllerMembersInjector's static setters. The order matches that class's
 * injectMembers.
 */
public final class SolneNiaControllerFactory implements wa0.a_2<SolneNiaLiveViewController> {
    private final ic0.a_2<ControllerRegistry> contextProvider;
    private final ic0.a_2<SolneNiaController> modelProvider;
    private final ic0.a_2<SolneNiaPermissionEventHandler> presenterProvider;
    private final ic0.a_2<SolneNiaDatingWeddingMomentController> managerProvider;
    private final ic0.a_2<StampSeatController> skinProvider;
    private final ic0.a_2<SolneNiaDecorationPresenter> eventProvider;

    public SolneNiaControllerFactory(ic0.a_2<ControllerRegistry> provider, ic0.a_2<SolneNiaController> provider2,
            ic0.a_2<SolneNiaPermissionEventHandler> provider3, ic0.a_2<SolneNiaDatingWeddingMomentController> provider4,
            ic0.a_2<StampSeatController> provider5, ic0.a_2<SolneNiaDecorationPresenter> provider6) {
        this.contextProvider = provider;
        this.modelProvider = provider2;
        this.presenterProvider = provider3;
        this.managerProvider = provider4;
        this.skinProvider = provider5;
        this.eventProvider = provider6;
    }

    public static SolneNiaControllerFactory create(ic0.a_2<ControllerRegistry> provider, ic0.a_2<SolneNiaController> provider2,
            ic0.a_2<SolneNiaPermissionEventHandler> provider3, ic0.a_2<SolneNiaDatingWeddingMomentController> provider4,
            ic0.a_2<StampSeatController> provider5, ic0.a_2<SolneNiaDecorationPresenter> provider6) {
        return new SolneNiaControllerFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static SolneNiaLiveViewController provideInstance(ControllerRegistry controllerRegistry) {
        return new SolneNiaLiveViewController(controllerRegistry);
    }

    @Override
    public SolneNiaLiveViewController get() {
        // Every get() constructs a new controller. Each provider is asked again on every call.
        SolneNiaLiveViewController solneNiaLiveViewControllerProvideInstance = provideInstance(this.contextProvider.get());
        // Fields are assigned after construction, so the constructor must not read any of them.
        SolneNiaControllerMembersInjector.setModel(solneNiaLiveViewControllerProvideInstance, this.modelProvider.get());
        SolneNiaControllerMembersInjector.setPresenter(solneNiaLiveViewControllerProvideInstance, this.presenterProvider.get());
        // Unlike the other four, this field takes the result of dagger.internal.d_2.a applied to
        // the provider, not an instance, because setLazyManager expects an sa0.a_2.
        SolneNiaControllerMembersInjector.setLazyManager(solneNiaLiveViewControllerProvideInstance, dagger.internal.d_2.a(this.managerProvider));
        SolneNiaControllerMembersInjector.setSkinManager(solneNiaLiveViewControllerProvideInstance, this.skinProvider.get());
        SolneNiaControllerMembersInjector.setEventHandler(solneNiaLiveViewControllerProvideInstance, this.eventProvider.get());
        return solneNiaLiveViewControllerProvideInstance;
    }
}
