/*
 * Builds a ChatScrollButtonsFragment on each get() with the registry from roomProvider. It then
 * stores a DoubleCheck Lazy around the ChooseRoomMsgController provider in the fragment's
 * presenterProvider field, so the controller is created on first use and then reused by that
 * fragment. newInstance() leaves that field unset.
 */
package room.message.di;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.activity.channel.game.message.controller.ChatScrollButtonsFragment;

public final class GameMsgControllerFactory implements factory.Factory<ChatScrollButtonsFragment> {
    private final provider.Provider<ControllerRegistry> roomProvider;

    private final provider.Provider<ChooseRoomMsgController> controllerProvider;

    public GameMsgControllerFactory(provider.Provider<ControllerRegistry> roomProvider, provider.Provider<ChooseRoomMsgController> controllerProvider) {
        this.roomProvider = roomProvider;
        this.controllerProvider = controllerProvider;
    }

    @Override
    public ChatScrollButtonsFragment get() {
        ChatScrollButtonsFragment instance = new ChatScrollButtonsFragment(roomProvider.get());

        // The provider is not called here; the controller is built only when the fragment first
        // asks the Lazy.
        GameMsgControllerMembersInjector.injectController(instance, dagger.internal.DoubleCheck.lazy(controllerProvider));
        return instance;
    }

    public static GameMsgControllerFactory create(provider.Provider<ControllerRegistry> roomProvider, provider.Provider<ChooseRoomMsgController> controllerProvider) {
        return new GameMsgControllerFactory(roomProvider, controllerProvider);
    }

    public static ChatScrollButtonsFragment newInstance(ControllerRegistry room) {
        return new ChatScrollButtonsFragment(room);
    }
}
