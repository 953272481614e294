/*
 * Creates SolneNiaCareGuideController instances in two steps: constructor injection supplies the
 * registry, then field injection sets the TipQueueController helper.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaCareGuideController;

import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

/**
 * Builds SolneNiaCareGuideController from the registry, then sets its msgManager through
 * SolneNiaCareGuideControllerMembersInjector. Each get() asks both providers once and returns a new
 * instance.
 */
public final class SolneNiaCareGuideControllerFactory implements Factory<SolneNiaCareGuideController> {
  private final Provider<ControllerRegistry> contextProvider;

  /**
   * Supplies the TipQueueController that ends up in the controller's msgManager field.
   */
  private final Provider<TipQueueController> helperProvider;

  public SolneNiaCareGuideControllerFactory(Provider<ControllerRegistry> contextProvider,
      Provider<TipQueueController> helperProvider) {
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
  }

  public static SolneNiaCareGuideControllerFactory create(
      Provider<ControllerRegistry> contextProvider,
      Provider<TipQueueController> helperProvider) {
    return new SolneNiaCareGuideControllerFactory(contextProvider, helperProvider);
  }

  /**
   * Builds only; a caller using this directly must set msgManager itself, for example through the
   * members injector.
   */
  public static SolneNiaCareGuideController newInstance(ControllerRegistry context) {
    return new SolneNiaCareGuideController(context);
  }

  @Override
  public SolneNiaCareGuideController get() {
    // The instance is built before msgManager is set, so any code running inside the constructor
    // sees the field still unset.
    SolneNiaCareGuideController instance = newInstance(contextProvider.get());
    SolneNiaCareGuideControllerMembersInjector.injectHelper(instance, helperProvider.get());
    return instance;
  }
}
