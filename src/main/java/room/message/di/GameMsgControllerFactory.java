package room.message.di;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.activity.channel.game.message.controller.ChatScrollButtonsFragment;

/**
 * Builds ChatScrollButtonsFragment with the registry, then sets its presenterProvider from the
 * ChooseRoomMsgController provider.
 */
public final class GameMsgControllerFactory implements wa0.a_2<ChatScrollButtonsFragment> {
    private final ic0.a_2<ControllerRegistry> roomProvider;

    private final ic0.a_2<ChooseRoomMsgController> controllerProvider;

    public GameMsgControllerFactory(ic0.a_2<ControllerRegistry> roomProvider, ic0.a_2<ChooseRoomMsgController> controllerProvider) {
        this.roomProvider = roomProvider;
        this.controllerProvider = controllerProvider;
    }

    @Override
    public ChatScrollButtonsFragment get() {
        ChatScrollButtonsFragment instance = new ChatScrollButtonsFragment(roomProvider.get());

        // A provider is stored rather than a controller, so the controller is fetched when needed.
        GameMsgControllerMembersInjector.injectController(instance, dagger.internal.d_2.a(controllerProvider));
        return instance;
    }

    public static GameMsgControllerFactory create(ic0.a_2<ControllerRegistry> roomProvider, ic0.a_2<ChooseRoomMsgController> controllerProvider) {
        return new GameMsgControllerFactory(roomProvider, controllerProvider);
    }

    /**
     * Leaves presenterProvider unset until injectMembers runs.
     */
    public static ChatScrollButtonsFragment newInstance(ControllerRegistry room) {
        return new ChatScrollButtonsFragment(room);
    }
}
