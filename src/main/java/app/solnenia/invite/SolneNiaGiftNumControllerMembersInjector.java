/*
 * Sets two fields of an existing SolneNiaGiftNumController: animQueue from a
 * FascinateAnimController provider and solneNiaSeatController from a SolneNiaLiveViewController
 * provider. SolneNiaGiftNumControllerFactory calls the two static inject methods right after
 * construction. injectMembers does the same for an instance built elsewhere.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaGiftNumController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import dagger.MembersInjector;

/**
 * Injects animQueue and solneNiaSeatController into SolneNiaGiftNumController. The field
 * contextProvider holds the FascinateAnimController provider.
 */
public final class SolneNiaGiftNumControllerMembersInjector implements MembersInjector<SolneNiaGiftNumController> {
  private final provider.Provider<FascinateAnimController> contextProvider;

  /**
   * Supplies the solneNiaSeatController value.
   */
  private final provider.Provider<SolneNiaLiveViewController> controllerProvider;

  public SolneNiaGiftNumControllerMembersInjector(provider.Provider<FascinateAnimController> contextProvider,
      provider.Provider<SolneNiaLiveViewController> controllerProvider) {
    this.contextProvider = contextProvider;
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<SolneNiaGiftNumController> create(
      provider.Provider<FascinateAnimController> contextProvider,
      provider.Provider<SolneNiaLiveViewController> controllerProvider) {
    return new SolneNiaGiftNumControllerMembersInjector(contextProvider, controllerProvider);
  }

  /**
   * Writes solneNiaSeatController directly, replacing any earlier value.
   */
  public static void injectController(SolneNiaGiftNumController instance,
      SolneNiaLiveViewController solneNiaSeatController) {
    instance.solneNiaSeatController = solneNiaSeatController;
  }

  /**
   * Writes animQueue directly.
   */
  public static void injectDependency(SolneNiaGiftNumController instance,
      FascinateAnimController animQueue) {
    instance.animQueue = animQueue;
  }

  /**
   * Injects animQueue first, then solneNiaSeatController, the same order
   * SolneNiaGiftNumControllerFactory.get() uses.
   */
  @Override
  public void injectMembers(SolneNiaGiftNumController instance) {
    // Both providers are queried again on each call, so each call can assign new objects.
    injectDependency(instance, contextProvider.get());
    injectController(instance, controllerProvider.get());
  }
}
