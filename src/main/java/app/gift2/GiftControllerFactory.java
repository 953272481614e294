/*
 * Produces GiftExpireController instances: each get pulls a fresh registry from context2Provider
 * and hands it to a new controller, so no instance is reused.
 */
package app.gift2;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.gift.controller.GiftExpireController;

import factory.Factory;

public final class GiftControllerFactory implements Factory<GiftExpireController> {
  private final provider.Provider<ControllerRegistry> context2Provider;

  public GiftControllerFactory(provider.Provider<ControllerRegistry> context2Provider) {
    this.context2Provider = context2Provider;
  }

  @Override
  public GiftExpireController get() {
    return newInstance(context2Provider.get());
  }

  public static GiftControllerFactory create(provider.Provider<ControllerRegistry> context2Provider) {
    return new GiftControllerFactory(context2Provider);
  }

  /**
   * Static path for callers that already hold a registry; get delegates here.
   */
  public static GiftExpireController newInstance(ControllerRegistry context2) {
    return new GiftExpireController(context2);
  }
}
