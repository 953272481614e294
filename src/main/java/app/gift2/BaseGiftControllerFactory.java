package app.gift2;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.gift.controller.SendGiftController;

import wa0.a_2;

/**
 * Produces the plain SendGiftController, a new instance for each get() call.
 */
public final class BaseGiftControllerFactory implements a_2<SendGiftController> {
  private final ic0.a_2<ControllerRegistry> provider;

  public BaseGiftControllerFactory(ic0.a_2<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public SendGiftController get() {
    return newInstance(provider.get());
  }

  public static BaseGiftControllerFactory create(ic0.a_2<ControllerRegistry> provider) {
    return new BaseGiftControllerFactory(provider);
  }

  public static SendGiftController newInstance(ControllerRegistry context2) {
    return new SendGiftController(context2);
  }
}
