/*
 * Builds NormalGiftEffectController instances for dependency injection. get() asks the provider
 * for a ControllerRegistry on every call and returns a new controller each time; newInstance()
 * does the same for a registry the caller already has.
 */
package app.gift.controller;

import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

public final class NormalGiftEffectControllerFactory implements Factory<NormalGiftEffectController> {
  private final Provider<ControllerRegistry> provider;

  public NormalGiftEffectControllerFactory(final Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static NormalGiftEffectControllerFactory create(final Provider<ControllerRegistry> provider) {
    return new NormalGiftEffectControllerFactory(provider);
  }

  public static NormalGiftEffectController newInstance(final ControllerRegistry controllerRegistry) {
    return new NormalGiftEffectController(controllerRegistry);
  }

  @Override
  public NormalGiftEffectController get() {
    return newInstance(provider.get());
  }
}
