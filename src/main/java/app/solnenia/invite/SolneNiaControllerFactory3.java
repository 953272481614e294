package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaCareGuideController;

import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

/**
 * Builds SolneNiaCareGuideController from the registry, then sets its msgManager through
 * SolneNiaControllerMembersInjector3. Each get() asks both providers once and returns a new
 * instance.
 */
public final class SolneNiaControllerFactory3 implements Factory<SolneNiaCareGuideController> {
  private final Provider<ControllerRegistry> contextProvider;

  private final Provider<TipQueueController> helperProvider;

  public SolneNiaControllerFactory3(Provider<ControllerRegistry> contextProvider,
      Provider<TipQueueController> helperProvider) {
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
  }

  public static SolneNiaControllerFactory3 create(
      Provider<ControllerRegistry> contextProvider,
      Provider<TipQueueController> helperProvider) {
    return new SolneNiaControllerFactory3(contextProvider, helperProvider);
  }

  /**
   * Constructs only; msgManager stays unset until injectHelper is called.
   */
  public static SolneNiaCareGuideController newInstance(ControllerRegistry context) {
    return new SolneNiaCareGuideController(context);
  }

  @Override
  public SolneNiaCareGuideController get() {
    SolneNiaCareGuideController instance = newInstance(contextProvider.get());
    SolneNiaControllerMembersInjector3.injectHelper(instance, helperProvider.get());
    return instance;
  }
}
