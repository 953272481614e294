package app.gift2;

import app.roomcontroller.ControllerRegistry;

import wa0.a_2;

/**
 * get() builds a new controller on every call from the provider's ControllerRegistry. No instance
 * is reused.
 */
public final class LivePlaySendGiftControllerFactory implements a_2<LivePlaySendGiftController> {
  private final ic0.a_2<ControllerRegistry> context2Provider;

  public LivePlaySendGiftControllerFactory(ic0.a_2<ControllerRegistry> context2Provider) {
    this.context2Provider = context2Provider;
  }

  @Override
  public LivePlaySendGiftController get() {
    return newInstance(context2Provider.get());
  }

  public static LivePlaySendGiftControllerFactory create(
      ic0.a_2<ControllerRegistry> context2Provider) {
    return new LivePlaySendGiftControllerFactory(context2Provider);
  }

  public static LivePlaySendGiftController newInstance(ControllerRegistry context2) {
    return new LivePlaySendGiftController(context2);
  }
}
