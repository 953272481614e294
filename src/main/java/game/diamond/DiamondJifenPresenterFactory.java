package game.diamond;

import app.roomcontroller.ControllerRegistry;

import provider.InstanceProvider;

import factory.ObjectFactory;

/**
 * Each get() builds a new presenter from whatever registry the provider returns at that call.
 */
public final class DiamondJifenPresenterFactory implements ObjectFactory<DiamondJifenPresenter> {
  private final InstanceProvider<ControllerRegistry> provider;

  public DiamondJifenPresenterFactory(InstanceProvider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public DiamondJifenPresenter get() {
    return new DiamondJifenPresenter(provider.get());
  }

  public static DiamondJifenPresenterFactory create(InstanceProvider<ControllerRegistry> provider) {
    return new DiamondJifenPresenterFactory(provider);
  }

  /**
   * Builds a presenter from a given registry, bypassing the provider.
   */
  public static DiamondJifenPresenter newInstance(ControllerRegistry controllerRegistry) {
    return new DiamondJifenPresenter(controllerRegistry);
  }
}
