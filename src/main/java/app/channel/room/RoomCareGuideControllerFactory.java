/*
 * Dependency-injection factory that produces RoomCareGuideController instances. get() fetches a
 * ControllerRegistry from the provider on each call and constructs a new controller from it.
 * create only wraps the provider, so the registry is requested only inside get.
 */
package app.channel.room;

import com.netease.cc.activity.channel.game.gameroomcontrollers.RoomCareGuideController;
import factory.Factory;
import provider.Provider;
import app.roomcontroller.ControllerRegistry;

public final class RoomCareGuideControllerFactory implements Factory<RoomCareGuideController> {
  private final Provider<ControllerRegistry> provider;

  public RoomCareGuideControllerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public RoomCareGuideController get() {
    return newInstance(provider.get());
  }

  public static RoomCareGuideControllerFactory create(Provider<ControllerRegistry> provider) {
    return new RoomCareGuideControllerFactory(provider);
  }

  public static RoomCareGuideController newInstance(ControllerRegistry registry) {
    return new RoomCareGuideController(registry);
  }
}
