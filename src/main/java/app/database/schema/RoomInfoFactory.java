/*
 * Dagger factory for LordeNorDataManager. get resolves the controller from its provider,
 * RoomDataModule returns that controller's room state machine, and a null result fails in
 * checkNotNull.
 */
package app.database.schema;

import dagger.internal.Preconditions;

import lordenor.gametype.LordeNorDataManager;
import com.netease.cc.roomdata.ChannelDataController;

import provider.Provider;

import dagger.internal.Factory;

public final class RoomInfoFactory implements Factory<LordeNorDataManager> {
  private final Provider<ChannelDataController> roomDataProvider;

  public RoomInfoFactory(Provider<ChannelDataController> roomDataProvider) {
    this.roomDataProvider = roomDataProvider;
  }

  public static RoomInfoFactory create(Provider<ChannelDataController> roomDataProvider) {
    return new RoomInfoFactory(roomDataProvider);
  }

  /**
   * Usable without a provider when a controller is already at hand. The same null rule applies.
   */
  public static LordeNorDataManager provideRoomInfo(ChannelDataController roomData) {
    return Preconditions.checkNotNull(RoomDataModule.provideRoomInfo(roomData), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LordeNorDataManager get() {
    return provideRoomInfo(roomDataProvider.get());
  }
}
