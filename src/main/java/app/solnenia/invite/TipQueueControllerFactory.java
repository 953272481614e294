package app.solnenia.invite;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import wa0.a_2;

/**
 * Provider for TipQueueController. Every get() builds a new instance and injects
 * solneNiaController into it.
 */
public final class TipQueueControllerFactory implements a_2<TipQueueController> {
  private final ic0.a_2<ControllerRegistry> contextProvider;

  private final ic0.a_2<SolneNiaLiveViewController> controllerProvider;

  public TipQueueControllerFactory(ic0.a_2<ControllerRegistry> contextProvider,
      ic0.a_2<SolneNiaLiveViewController> controllerProvider) {
    this.contextProvider = contextProvider;
    this.controllerProvider = controllerProvider;
  }

  public static TipQueueControllerFactory create(ic0.a_2<ControllerRegistry> contextProvider,
      ic0.a_2<SolneNiaLiveViewController> controllerProvider) {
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
    TipQueueController instance = new TipQueueController(contextProvider.get());
    TipQueueControllerMembersInjector.injectController(instance, controllerProvider.get());
    return instance;
  }
}
