/*
 * Injection factory whose get builds a new SendGiftController from the ControllerRegistry its
 * provider returns at that call; create and newInstance are static shortcuts for building the
 * factory or the controller directly.
 */
package app.gift2;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.gift.controller.SendGiftController;

import factory.Factory;

public final class BaseGiftControllerFactory implements Factory<SendGiftController> {
  private final provider.Provider<ControllerRegistry> provider;

  public BaseGiftControllerFactory(provider.Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public SendGiftController get() {
    return newInstance(provider.get());
  }

  public static BaseGiftControllerFactory create(provider.Provider<ControllerRegistry> provider) {
    return new BaseGiftControllerFactory(provider);
  }

  public static SendGiftController newInstance(ControllerRegistry context2) {
    return new SendGiftController(context2);
  }
}
