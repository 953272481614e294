/*
 * Dagger factory for ChannelDataController. It forwards to RoomDataModule.provideRoomData and,
 * because that method is not marked Nullable, checkNotNull turns a null result into an exception.
 */
package app.database.schema;

import dagger.internal.Preconditions;

import com.netease.cc.roomdata.ChannelDataController;

import dagger.internal.Factory;

public final class RoomDataFactory implements Factory<ChannelDataController> {
  private static final RoomDataFactory INSTANCE = new RoomDataFactory();

  public static ChannelDataController provideRoomData() {
    return Preconditions.checkNotNull(RoomDataModule.provideRoomData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RoomDataFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ChannelDataController get() {
    return provideRoomData();
  }
}
