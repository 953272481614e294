/*
 * Dependency-injection factory that builds RoomChildrenTipsController instances. get() requests a
 * ControllerRegistry from the provider on each call and passes it to a new controller. create only
 * keeps the provider, so no registry is fetched before get runs.
 */
package app.channel.room;

import com.netease.cc.activity.channel.game.gameroomcontrollers.RoomChildrenTipsController;
import factory.Factory;
import provider.Provider;
import app.roomcontroller.ControllerRegistry;

public final class GameRoomOverlayControllerFactory implements Factory<RoomChildrenTipsController> {
  private final Provider<ControllerRegistry> provider;

  public GameRoomOverlayControllerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public RoomChildrenTipsController get() {
    return newInstance(provider.get());
  }

  public static GameRoomOverlayControllerFactory create(Provider<ControllerRegistry> provider) {
    return new GameRoomOverlayControllerFactory(provider);
  }

  public static RoomChildrenTipsController newInstance(ControllerRegistry registry) {
    return new RoomChildrenTipsController(registry);
  }
}
