/*
 * Sets the chatView field of an existing GameChatAndGiftMsgController. injectMembers takes a new
 * value from the provider on each call. The static injectDataField is shared with
 * GameRoomControllerFactory, so both paths write the same field.
 */
package app.channel.room;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChatAndGiftMsgController;

import dagger.MembersInjector;

import room.message.di.ChooseRoomMsgController;

public final class GameRoomControllerMembersInjector implements MembersInjector<GameChatAndGiftMsgController> {
  private final provider.Provider<ChooseRoomMsgController> dataProvider;

  public GameRoomControllerMembersInjector(provider.Provider<ChooseRoomMsgController> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public void injectMembers(GameChatAndGiftMsgController instance) {
    injectDataField(instance, dataProvider.get());
  }

  public static MembersInjector<GameChatAndGiftMsgController> create(
      provider.Provider<ChooseRoomMsgController> dataProvider) {
    return new GameRoomControllerMembersInjector(dataProvider);
  }

  public static void injectDataField(GameChatAndGiftMsgController instance,
      ChooseRoomMsgController chatView) {
    // Plain assignment that overwrites any earlier value.
    instance.chatView = chatView;
  }
}
