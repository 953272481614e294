/*
 * Dagger factory for the controller: get() takes a registry from the provider on each call and
 * builds a new controller with it, so every call returns a separate instance.
 */
package app.luxurycar;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.roomcontroller.ControllerRegistry;

public final class LuxuryCarControllerFactory implements Factory<LuxuryCarController> {
  private final Provider<ControllerRegistry> provider;

  public LuxuryCarControllerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public LuxuryCarController get() {
    return newInstance(provider.get());
  }

  public static LuxuryCarControllerFactory create(Provider<ControllerRegistry> provider) {
    return new LuxuryCarControllerFactory(provider);
  }

  public static LuxuryCarController newInstance(ControllerRegistry registry) {
    return new LuxuryCarController(registry);
  }
}
