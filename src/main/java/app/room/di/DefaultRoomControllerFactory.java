package app.room.di;

/**
 * Keeps no state, so one shared INSTANCE is enough. get() and createController() still return a
 * new DefaultRoomController on every call.
 */
public final class DefaultRoomControllerFactory implements
    factory.Factory<DefaultRoomController> {
  private static final DefaultRoomControllerFactory INSTANCE = new DefaultRoomControllerFactory();

  @Override
  public DefaultRoomController get() {
    return new DefaultRoomController();
  }


  public static DefaultRoomControllerFactory getInstance() {
    return INSTANCE;
  }

  public static DefaultRoomController createController() {
    return new DefaultRoomController();
  }
}
