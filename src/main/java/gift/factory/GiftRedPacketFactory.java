/*
 * Builds a new RoomRedPacketController on each call, from a ControllerRegistry passed to
 * provideRedPacket or from one taken from the held provider in get.
 */
package gift.factory;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.gift.redpacket.RoomRedPacketController;

public final class GiftRedPacketFactory implements factory.Factory<RoomRedPacketController> {
  private final provider.Provider<ControllerRegistry> provider;

  public GiftRedPacketFactory(provider.Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static GiftRedPacketFactory create(provider.Provider<ControllerRegistry> provider) {
    return new GiftRedPacketFactory(provider);
  }

  public static RoomRedPacketController provideRedPacket(ControllerRegistry registry) {
    return new RoomRedPacketController(registry);
  }

  @Override
  public RoomRedPacketController get() {
    // The provider is asked again on every get, and every call returns a fresh controller.
    return new RoomRedPacketController(provider.get());
  }
}
