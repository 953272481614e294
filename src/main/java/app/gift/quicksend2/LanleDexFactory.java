package app.gift.quicksend2;

import com.netease.cc.gift.lanledex.entrance.send.LanleDexController;

import wa0.a_2;

import app.roomcontroller.ControllerRegistry;

/**
 * Factory class that creates a {@link LanleDexController} instance.
 *
 * <p>Calling {@link #get()} multiple times on this instance will return multiple instances.</p>
 */
public final class LanleDexFactory implements a_2<LanleDexController> {
  private final ic0.a_2<ControllerRegistry> provider;

  public LanleDexFactory(ic0.a_2<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static LanleDexFactory create(ic0.a_2<ControllerRegistry> provider) {
    return new LanleDexFactory(provider);
  }

  public static LanleDexController newInstance(ControllerRegistry controllers) {
    return new LanleDexController(controllers);
  }

  @Override
  public LanleDexController get() {
    return newInstance(provider.get());
  }
}
