/*
 * Creates TipQueueController objects. get() takes a registry from contextProvider, constructs the
 * controller, then sets solneNiaController through
 * TipQueueControllerMembersInjector.injectController with a value from controllerProvider. Each
 * call returns a new instance with that field filled. create only wraps the two providers in a new
 * factory.
 */
package app.solnenia.invite;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import factory.Factory;

/**
 * Provider for TipQueueController. Every get() builds a new instance and injects
 * solneNiaController into it.
 */
public final class TipQueueControllerFactory implements Factory<TipQueueController> {
  private final provider.Provider<ControllerRegistry> contextProvider;

  /**
   * Supplies the SolneNiaLiveViewController that the controller uses to find seat and boss views.
   */
  private final provider.Provider<SolneNiaLiveViewController> controllerProvider;

  public TipQueueControllerFactory(provider.Provider<ControllerRegistry> contextProvider,
      provider.Provider<SolneNiaLiveViewController> controllerProvider) {
    this.contextProvider = contextProvider;
    this.controllerProvider = controllerProvider;
  }

  public static TipQueueControllerFactory create(provider.Provider<ControllerRegistry> contextProvider,
      provider.Provider<SolneNiaLiveViewController> controllerProvider) {
    return new TipQueueControllerFactory(contextProvider, controllerProvider);
  }

  /**
   * Skips injection, so solneNiaController stays null, and showNextTip dereferences it.
   */
  public static TipQueueController provideTipQueueController(ControllerRegistry context) {
    return new TipQueueController(context);
  }

  @Override
  public TipQueueController get() {
    // The constructor runs before the field is set, so nothing in it can use solneNiaController.
    TipQueueController instance = new TipQueueController(contextProvider.get());
    TipQueueControllerMembersInjector.injectController(instance, controllerProvider.get());
    return instance;
  }
}
