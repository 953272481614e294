/*
 * Dagger-style factory that creates a RoomIMEntryFragment with a ControllerRegistry constructor
 * argument, then fills its roomHelper field through GameImMembersInjector.
 */
package game.im.di;

import com.netease.cc.activity.channel.game.im.RoomIMEntryFragment;

import app.channel.room.GameRoomDisplayController;
import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

public final class GameImFactory implements Factory<RoomIMEntryFragment> {
  private final Provider<ControllerRegistry> imClientProvider;

  private final Provider<GameRoomDisplayController> userProvider;

  public GameImFactory(Provider<ControllerRegistry> imClientProvider,
      Provider<GameRoomDisplayController> userProvider) {
    this.imClientProvider = imClientProvider;
    this.userProvider = userProvider;
  }

  @Override
  public RoomIMEntryFragment get() {
    RoomIMEntryFragment instance = newInstance(imClientProvider.get());
    GameImMembersInjector.injectUser(instance, userProvider.get());
    return instance;
  }

  public static GameImFactory create(Provider<ControllerRegistry> imClientProvider,
      Provider<GameRoomDisplayController> userProvider) {
    return new GameImFactory(imClientProvider, userProvider);
  }

  public static RoomIMEntryFragment newInstance(ControllerRegistry imClient) {
    return new RoomIMEntryFragment(imClient);
  }
}
