package app.channel.room;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChatAndGiftMsgController;

import room.message.di.ChooseRoomMsgController;

public final class GameRoomControllerFactory implements wa0.a_2<GameChatAndGiftMsgController> {
  private final ic0.a_2<ControllerRegistry> contextProvider;

  private final ic0.a_2<ChooseRoomMsgController> dataProvider;

  public GameRoomControllerFactory(ic0.a_2<ControllerRegistry> contextProvider,
      ic0.a_2<ChooseRoomMsgController> dataProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public GameChatAndGiftMsgController get() {
    // The controller is built and its chatView set before it is returned, so callers of get()
    // never see it without chatView.
    GameChatAndGiftMsgController instance = new GameChatAndGiftMsgController(contextProvider.get());
    GameRoomControllerMembersInjector.injectDataField(instance, dataProvider.get());
    return instance;
  }

  public static GameRoomControllerFactory create(ic0.a_2<ControllerRegistry> contextProvider,
      ic0.a_2<ChooseRoomMsgController> dataProvider) {
    return new GameRoomControllerFactory(contextProvider, dataProvider);
  }

  /**
   * Unlike get(), this leaves chatView unset; it stays unset until
   * GameRoomControllerMembersInjector.injectDataField is called on the result.
   */
  public static GameChatAndGiftMsgController newInstance(ControllerRegistry context) {
    return new GameChatAndGiftMsgController(context);
  }
}
