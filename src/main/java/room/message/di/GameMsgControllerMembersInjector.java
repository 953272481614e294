/*
 * Sets presenterProvider on an existing ChatScrollButtonsFragment, wrapping the controller
 * provider in a fresh DoubleCheck Lazy on each injectMembers call.
 */
package room.message.di;

import com.netease.cc.activity.channel.game.message.controller.ChatScrollButtonsFragment;

import dagger.MembersInjector;

public final class GameMsgControllerMembersInjector implements MembersInjector<ChatScrollButtonsFragment> {
    private final provider.Provider<ChooseRoomMsgController> controllerProvider;

    public GameMsgControllerMembersInjector(provider.Provider<ChooseRoomMsgController> controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    @Override
    public void injectMembers(ChatScrollButtonsFragment instance) {
        injectController(instance, dagger.internal.DoubleCheck.lazy(controllerProvider));
    }

    public static MembersInjector<ChatScrollButtonsFragment> create(provider.Provider<ChooseRoomMsgController> controllerProvider) {
        return new GameMsgControllerMembersInjector(controllerProvider);
    }

    public static void injectController(ChatScrollButtonsFragment instance, dagger.Lazy<ChooseRoomMsgController> controller) {
        // A direct field write from another package, so presenterProvider must stay public and
        // typed as a Lazy of ChooseRoomMsgController.
        instance.presenterProvider = controller;
    }
}
