/*
 * Dependency-injection factory that builds GameBannerController instances. get() asks the stored
 * provider for a ControllerRegistry each time and passes it to a new controller. create only wraps
 * the provider, so no registry is fetched until get runs.
 */
package app.channel.room;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameBannerController;
import factory.Factory;
import provider.Provider;
import app.roomcontroller.ControllerRegistry;

public final class GameRoomBaseControllerFactory implements Factory<GameBannerController> {
  private final Provider<ControllerRegistry> provider;

  public GameRoomBaseControllerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public GameBannerController get() {
    return newInstance(provider.get());
  }

  public static GameRoomBaseControllerFactory create(Provider<ControllerRegistry> provider) {
    return new GameRoomBaseControllerFactory(provider);
  }

  public static GameBannerController newInstance(ControllerRegistry registry) {
    return new GameBannerController(registry);
  }
}
