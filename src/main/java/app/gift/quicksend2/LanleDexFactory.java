package app.gift.quicksend2;

import com.netease.cc.gift.lanledex.entrance.send.LanleDexController;

import factory.Factory;

import app.roomcontroller.ControllerRegistry;

/**
 * Factory class that creates a {@link LanleDexController} instance.
 *
 * <p>Calling {@link #get()} multiple times on this instance will return multiple instances.</p>
 */
public final class LanleDexFactory implements Factory<LanleDexController> {
  private final provider.Provider<ControllerRegistry> provider;

  public LanleDexFactory(provider.Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static LanleDexFactory create(provider.Provider<ControllerRegistry> provider) {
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
