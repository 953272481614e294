/*
 * Creates a new RoomRedPacketNoticeController on each request, from a registry passed to
 * provideController or fetched from the held provider by get; create only wraps the constructor.
 */
package gift.factory;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.gift.redpacket.RoomRedPacketNoticeController;

public final class RedPacketControllerFactory implements factory.Factory<RoomRedPacketNoticeController> {
  private final provider.Provider<ControllerRegistry> provider;

  public RedPacketControllerFactory(provider.Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static RedPacketControllerFactory create(provider.Provider<ControllerRegistry> provider) {
    return new RedPacketControllerFactory(provider);
  }

  public static RoomRedPacketNoticeController provideController(
      ControllerRegistry registry) {
    return new RoomRedPacketNoticeController(registry);
  }

  @Override
  public RoomRedPacketNoticeController get() {
    // Nothing is cached: every get asks the provider for a registry and returns a new controller.
    return new RoomRedPacketNoticeController(provider.get());
  }
}
