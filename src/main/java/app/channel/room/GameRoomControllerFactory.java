/*
 * Builds GameChatAndGiftMsgController objects with both of their dependencies. get() builds the
 * controller from a fresh registry, then sets its chatView field through
 * GameRoomControllerMembersInjector with a ChooseRoomMsgController from dataProvider.
 * newInstance() only calls the constructor and leaves the field for the caller to inject.
 */
package app.channel.room;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChatAndGiftMsgController;

import room.message.di.ChooseRoomMsgController;

public final class GameRoomControllerFactory implements factory.Factory<GameChatAndGiftMsgController> {
  private final provider.Provider<ControllerRegistry> contextProvider;

  private final provider.Provider<ChooseRoomMsgController> dataProvider;

  public GameRoomControllerFactory(provider.Provider<ControllerRegistry> contextProvider,
      provider.Provider<ChooseRoomMsgController> dataProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public GameChatAndGiftMsgController get() {
    GameChatAndGiftMsgController instance = new GameChatAndGiftMsgController(contextProvider.get());
    // Field injection runs after the constructor, so code in the constructor cannot yet see
    // chatView.
    GameRoomControllerMembersInjector.injectDataField(instance, dataProvider.get());
    return instance;
  }

  public static GameRoomControllerFactory create(provider.Provider<ControllerRegistry> contextProvider,
      provider.Provider<ChooseRoomMsgController> dataProvider) {
    return new GameRoomControllerFactory(contextProvider, dataProvider);
  }

  public static GameChatAndGiftMsgController newInstance(ControllerRegistry context) {
    return new GameChatAndGiftMsgController(context);
  }
}
