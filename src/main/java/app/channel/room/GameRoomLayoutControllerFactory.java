/*
 * Dependency-injection factory that builds GameChannelViewController instances. get() pulls a
 * ControllerRegistry from the stored provider each time and passes it to a new controller. create
 * stores the provider without calling it, so the registry is fetched only inside get.
 */
package app.channel.room;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChannelViewController;
import factory.Factory;
import provider.Provider;
import app.roomcontroller.ControllerRegistry;

public final class GameRoomLayoutControllerFactory implements Factory<GameChannelViewController> {
  private final Provider<ControllerRegistry> provider;

  public GameRoomLayoutControllerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public GameChannelViewController get() {
    return newInstance(provider.get());
  }

  public static GameRoomLayoutControllerFactory create(Provider<ControllerRegistry> provider) {
    return new GameRoomLayoutControllerFactory(provider);
  }

  public static GameChannelViewController newInstance(ControllerRegistry registry) {
    return new GameChannelViewController(registry);
  }
}
