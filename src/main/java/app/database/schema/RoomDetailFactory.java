/*
 * Dagger factory for BeldaLinManager. get resolves the controller from its provider, asks
 * RoomDataModule for that controller's session manager, and rejects a null result with
 * checkNotNull.
 */
package app.database.schema;

import dagger.internal.Preconditions;

import com.netease.cc.roomdata.ChannelDataController;
import beldalin.BeldaLinManager;

import provider.Provider;

import dagger.internal.Factory;

public final class RoomDetailFactory implements Factory<BeldaLinManager> {
  private final Provider<ChannelDataController> roomDataProvider;

  public RoomDetailFactory(Provider<ChannelDataController> roomDataProvider) {
    this.roomDataProvider = roomDataProvider;
  }

  public static RoomDetailFactory create(Provider<ChannelDataController> roomDataProvider) {
    return new RoomDetailFactory(roomDataProvider);
  }

  /**
   * Can be called directly when a controller is already at hand. A null session manager throws
   * instead of being returned.
   */
  public static BeldaLinManager provideRoomDetail(ChannelDataController roomData) {
    return Preconditions.checkNotNull(RoomDataModule.provideRoomDetail(roomData), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BeldaLinManager get() {
    return provideRoomDetail(roomDataProvider.get());
  }
}
