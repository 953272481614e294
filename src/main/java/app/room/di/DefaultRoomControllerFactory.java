package app.room.di;

import nav.RoomNavController;

import provider.Provider;

/**
 * get() returns a new DefaultRoomController on every call, with the game room's nav controller
 * from its provider.
 */
public final class DefaultRoomControllerFactory implements
    factory.Factory<DefaultRoomController> {
  private final Provider<RoomNavController> navControllerProvider;

  public DefaultRoomControllerFactory(Provider<RoomNavController> navControllerProvider) {
    this.navControllerProvider = navControllerProvider;
  }

  @Override
  public DefaultRoomController get() {
    DefaultRoomController instance = new DefaultRoomController();
    instance.navController = navControllerProvider.get();
    return instance;
  }

  public static DefaultRoomControllerFactory create(Provider<RoomNavController> navControllerProvider) {
    return new DefaultRoomControllerFactory(navControllerProvider);
  }
}
