/*
 * Factory that builds a FascinateAnimController, taking its ControllerRegistry from a provider.
 */
package app.solnenia.invite;

import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

/**
 * Returns a new FascinateAnimController on every get(). This type is also passed by Provider into
 * SolneNiaMainControllerFactory.
 */
public final class FascinateAnimControllerFactory implements Factory<FascinateAnimController> {
  private final Provider<ControllerRegistry> contextProvider;

  public FascinateAnimControllerFactory(Provider<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static FascinateAnimControllerFactory create(
      Provider<ControllerRegistry> contextProvider) {
    return new FascinateAnimControllerFactory(contextProvider);
  }

  /**
   * Static path for callers that already hold a registry and do not need the provider.
   */
  public static FascinateAnimController newInstance(ControllerRegistry context) {
    return new FascinateAnimController(context);
  }

  @Override
  public FascinateAnimController get() {
    // The provider is queried on every call and nothing is cached here, so two calls return two
    // distinct controllers.
    return newInstance(contextProvider.get());
  }
}
