/*
 * Dependency-injection factory for DiamondJifenPresenter. get builds a new presenter on every call
 * from the registry the provider returns at that moment; create wraps a provider, and newInstance
 * builds a presenter directly from a given registry.
 */
package game.diamond;

import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

public final class DiamondJifenPresenterFactory implements Factory<DiamondJifenPresenter> {
  private final Provider<ControllerRegistry> provider;

  public DiamondJifenPresenterFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public DiamondJifenPresenter get() {
    return new DiamondJifenPresenter(provider.get());
  }

  public static DiamondJifenPresenterFactory create(Provider<ControllerRegistry> provider) {
    return new DiamondJifenPresenterFactory(provider);
  }

  public static DiamondJifenPresenter newInstance(ControllerRegistry controllerRegistry) {
    return new DiamondJifenPresenter(controllerRegistry);
  }
}
