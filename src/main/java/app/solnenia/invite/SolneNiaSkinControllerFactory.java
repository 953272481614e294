/*
 * Factory that builds SolneNiaSkinController, taking its ControllerRegistry from a provider.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaSkinController;

import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

/**
 * Produces SolneNiaSkinController from the registry alone. No fields are injected, and each get()
 * returns a new instance.
 */
public final class SolneNiaSkinControllerFactory implements Factory<SolneNiaSkinController> {
  private final Provider<ControllerRegistry> contextProvider;

  public SolneNiaSkinControllerFactory(Provider<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SolneNiaSkinControllerFactory create(
      Provider<ControllerRegistry> contextProvider) {
    return new SolneNiaSkinControllerFactory(contextProvider);
  }

  /**
   * Static path for callers that already hold a registry.
   */
  public static SolneNiaSkinController newInstance(ControllerRegistry context) {
    return new SolneNiaSkinController(context);
  }

  @Override
  public SolneNiaSkinController get() {
    // The provider is queried once per call, and nothing is cached between calls.
    return newInstance(contextProvider.get());
  }
}
