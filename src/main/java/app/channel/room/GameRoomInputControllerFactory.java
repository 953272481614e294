/*
 * Dependency-injection factory that produces GameRoomCareController instances. get() fetches a
 * ControllerRegistry from the stored provider on every call and builds a new controller. create
 * only wraps the provider, so nothing is fetched until get runs.
 */
package app.channel.room;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomCareController;
import factory.Factory;
import provider.Provider;
import app.roomcontroller.ControllerRegistry;

public final class GameRoomInputControllerFactory implements Factory<GameRoomCareController> {
  private final Provider<ControllerRegistry> provider;

  public GameRoomInputControllerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public GameRoomCareController get() {
    return newInstance(provider.get());
  }

  public static GameRoomInputControllerFactory create(Provider<ControllerRegistry> provider) {
    return new GameRoomInputControllerFactory(provider);
  }

  public static GameRoomCareController newInstance(ControllerRegistry registry) {
    return new GameRoomCareController(registry);
  }
}
