/*
 * Builds SolneNiaGiftNumController objects for injection. get() constructs one from the registry
 * provider, then uses the static methods of SolneNiaGiftNumControllerMembersInjector to set
 * animQueue from the FascinateAnimController provider and solneNiaSeatController from the
 * SolneNiaLiveViewController provider. The instance is therefore fully set when returned. create
 * only wraps the three providers in a new factory.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaGiftNumController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

/**
 * Provider for SolneNiaGiftNumController. Every get() builds a new instance.
 */
public final class SolneNiaGiftNumControllerFactory implements Factory<SolneNiaGiftNumController> {
  private final provider.Provider<ControllerRegistry> contextProvider;

  /**
   * Source of the animQueue field.
   */
  private final provider.Provider<FascinateAnimController> dependencyProvider;

  /**
   * Source of the solneNiaSeatController field.
   */
  private final provider.Provider<SolneNiaLiveViewController> controllerProvider;

  public SolneNiaGiftNumControllerFactory(provider.Provider<ControllerRegistry> contextProvider,
      provider.Provider<FascinateAnimController> dependencyProvider,
      provider.Provider<SolneNiaLiveViewController> controllerProvider) {
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
    this.controllerProvider = controllerProvider;
  }

  public static SolneNiaGiftNumControllerFactory create(
      provider.Provider<ControllerRegistry> contextProvider,
      provider.Provider<FascinateAnimController> dependencyProvider,
      provider.Provider<SolneNiaLiveViewController> controllerProvider) {
    return new SolneNiaGiftNumControllerFactory(contextProvider, dependencyProvider,
        controllerProvider);
  }

  /**
   * Builds the controller without field injection, so animQueue and solneNiaSeatController stay
   * unset.
   */
  public static SolneNiaGiftNumController provideController(ControllerRegistry context) {
    return new SolneNiaGiftNumController(context);
  }

  @Override
  public SolneNiaGiftNumController get() {
    // Construction must come first because both injections write into this instance. Each get()
    // queries all three providers once.
    SolneNiaGiftNumController instance = new SolneNiaGiftNumController(contextProvider.get());
    // Injects animQueue before solneNiaSeatController, the same order injectMembers uses.
    SolneNiaGiftNumControllerMembersInjector.injectDependency(instance, dependencyProvider.get());
    SolneNiaGiftNumControllerMembersInjector.injectController(instance, controllerProvider.get());
    return instance;
  }
}
