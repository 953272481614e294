/*
 * Sets the solneNiaController field of an existing TipQueueController, taking the value from a
 * SolneNiaLiveViewController provider.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import dagger.MembersInjector;

/**
 * Sets TipQueueController.solneNiaController. showNextTip relies on this field to find its target
 * views.
 */
public final class TipQueueControllerMembersInjector implements MembersInjector<TipQueueController> {
  private final provider.Provider<SolneNiaLiveViewController> controllerProvider;

  public TipQueueControllerMembersInjector(
      provider.Provider<SolneNiaLiveViewController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<TipQueueController> create(
      provider.Provider<SolneNiaLiveViewController> controllerProvider) {
    return new TipQueueControllerMembersInjector(controllerProvider);
  }

  /**
   * Static so that TipQueueControllerFactory can set the field without building an injector.
   */
  public static void injectController(TipQueueController instance,
      SolneNiaLiveViewController solneNiaController) {
    instance.solneNiaController = solneNiaController;
  }

  @Override
  public void injectMembers(TipQueueController instance) {
    // Fetches from the provider on each call and overwrites any earlier value.
    injectController(instance, controllerProvider.get());
  }
}
