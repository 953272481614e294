/*
 * Supplies RoomKickoutController objects. get() builds a new controller from a registry taken from
 * the provider on each call, create() wraps a provider in a factory, and newInstance() builds
 * directly from a registry.
 */
package app.channel.room;

import app.roomcontroller.ControllerRegistry;

public final class RoomKickoutControllerFactory implements factory.Factory<RoomKickoutController> {
  private final provider.Provider<ControllerRegistry> contextProvider;

  public RoomKickoutControllerFactory(provider.Provider<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RoomKickoutController get() {
    // No caching happens here, so every call constructs a separate controller.
    return new RoomKickoutController(contextProvider.get());
  }

  public static RoomKickoutControllerFactory create(provider.Provider<ControllerRegistry> contextProvider) {
    return new RoomKickoutControllerFactory(contextProvider);
  }

  public static RoomKickoutController newInstance(ControllerRegistry context) {
    return new RoomKickoutController(context);
  }
}
