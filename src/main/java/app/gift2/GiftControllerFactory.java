package app.gift2;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.gift.controller.GiftExpireController;

import wa0.a_2;

/**
 * Despite its name, this builds GiftExpireController, a new one for each get() call.
 */
public final class GiftControllerFactory implements a_2<GiftExpireController> {
  private final ic0.a_2<ControllerRegistry> context2Provider;

  public GiftControllerFactory(ic0.a_2<ControllerRegistry> context2Provider) {
    this.context2Provider = context2Provider;
  }

  @Override
  public GiftExpireController get() {
    return newInstance(context2Provider.get());
  }

  public static GiftControllerFactory create(ic0.a_2<ControllerRegistry> context2Provider) {
    return new GiftControllerFactory(context2Provider);
  }

  public static GiftExpireController newInstance(ControllerRegistry context2) {
    return new GiftExpireController(context2);
  }
}
