package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaGiftNumController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import dagger.MembersInjector;

/**
 * Injects animQueue and solneNiaSeatController into SolneNiaGiftNumController. The field
 * contextProvider holds the SolneNiaFascinateEventHandler provider.
 */
public final class SolneNiaControllerMembersInjector2 implements MembersInjector<SolneNiaGiftNumController> {
  private final ic0.a_2<SolneNiaFascinateEventHandler> contextProvider;

  private final ic0.a_2<SolneNiaLiveViewController> controllerProvider;

  public SolneNiaControllerMembersInjector2(ic0.a_2<SolneNiaFascinateEventHandler> contextProvider,
      ic0.a_2<SolneNiaLiveViewController> controllerProvider) {
    this.contextProvider = contextProvider;
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<SolneNiaGiftNumController> create(
      ic0.a_2<SolneNiaFascinateEventHandler> contextProvider,
      ic0.a_2<SolneNiaLiveViewController> controllerProvider) {
    return new SolneNiaControllerMembersInjector2(contextProvider, controllerProvider);
  }

  public static void injectController(SolneNiaGiftNumController instance,
      SolneNiaLiveViewController solneNiaSeatController) {
    instance.solneNiaSeatController = solneNiaSeatController;
  }

  public static void injectDependency(SolneNiaGiftNumController instance,
      SolneNiaFascinateEventHandler animQueue) {
    instance.animQueue = animQueue;
  }

  /**
   * Injects animQueue first, then solneNiaSeatController, the same order
   * SolneNiaControllerFactory2.get() uses.
   */
  @Override
  public void injectMembers(SolneNiaGiftNumController instance) {
    injectDependency(instance, contextProvider.get());
    injectController(instance, controllerProvider.get());
  }
}
