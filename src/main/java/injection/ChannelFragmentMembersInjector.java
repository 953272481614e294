/*
 * Fills the six public fields of an existing ChannelFragmentControllers. An injector holds one
 * Provider per field. injectMembers takes a value from each provider and writes it through the
 * static setters, in the same order as ChannelFragmentControllersFactory.get, which reuses these
 * setters for instances it creates itself. Each setter only assigns one field, so calling
 * injectMembers again replaces every reference.
 */
package injection;

import app.audio.ChannelRecordController;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChatAndGiftMsgController;
import com.netease.cc.activity.channel.game.message.controller.ChatScrollButtonsFragment;
import com.netease.cc.activity.channel.roomcontrollers.ChatLimitController;
import com.netease.cc.activity.channel.roomcontrollers.RoomInteractionController;

import provider.Provider;
import room.message.di.ChooseRoomMsgController;

import dagger.MembersInjector;

public final class ChannelFragmentMembersInjector implements MembersInjector<ChannelFragmentControllers> {
    /**
     * Provider order matches the constructor and create parameters. Each provider has a distinct
     * type argument, so swapping two arguments fails to compile.
     */
    private final Provider<RoomInteractionController> interactionRoomProvider;

    private final Provider<ChooseRoomMsgController> gameProvider;

    private final Provider<GameChatAndGiftMsgController> gameRoomProvider;

    private final Provider<ChatLimitController> roomProvider;

    private final Provider<ChannelRecordController> messageProvider;

    private final Provider<ChatScrollButtonsFragment> imProvider;

    public ChannelFragmentMembersInjector(Provider<RoomInteractionController> interactionRoomProvider, Provider<ChooseRoomMsgController> gameProvider, Provider<GameChatAndGiftMsgController> gameRoomProvider, Provider<ChatLimitController> roomProvider, Provider<ChannelRecordController> messageProvider, Provider<ChatScrollButtonsFragment> imProvider) {
        this.interactionRoomProvider = interactionRoomProvider;
        this.gameProvider = gameProvider;
        this.gameRoomProvider = gameRoomProvider;
        this.roomProvider = roomProvider;
        this.messageProvider = messageProvider;
        this.imProvider = imProvider;
    }

    /**
     * Returns the injector typed as MembersInjector, so callers see only injectMembers.
     */
    public static MembersInjector<ChannelFragmentControllers> create(Provider<RoomInteractionController> interactionRoomProvider, Provider<ChooseRoomMsgController> gameProvider, Provider<GameChatAndGiftMsgController> gameRoomProvider, Provider<ChatLimitController> roomProvider, Provider<ChannelRecordController> messageProvider, Provider<ChatScrollButtonsFragment> imProvider) {
        return new ChannelFragmentMembersInjector(interactionRoomProvider, gameProvider, gameRoomProvider, roomProvider, messageProvider, imProvider);
    }

    /**
     * Like every setter here, this throws NullPointerException for a null instance and stores a
     * null controller as it is.
     */
    public static void setRoomController(ChannelFragmentControllers instance, ChatLimitController roomController) {
        instance.roomController = roomController;
    }

    public static void setGameController(ChannelFragmentControllers instance, ChooseRoomMsgController gameController) {
        instance.gameController = gameController;
    }

    /**
     * This setter writes messageController, the ChannelRecordController field.
     * interactionController is set by setInteractionRoom instead.
     */
    public static void setInteractionController(ChannelFragmentControllers instance, ChannelRecordController messageController) {
        instance.messageController = messageController;
    }

    public static void setGameRoomController(ChannelFragmentControllers instance, GameChatAndGiftMsgController gameRoomController) {
        instance.gameRoomController = gameRoomController;
    }

    public static void setImController(ChannelFragmentControllers instance, ChatScrollButtonsFragment imController) {
        instance.imController = imController;
    }

    public static void setInteractionRoom(ChannelFragmentControllers instance,
                                          RoomInteractionController interactionController) {
        instance.interactionController = interactionController;
    }

    /**
     * Calls each provider once per injection, in field declaration order. If one throws, the
     * fields already written stay set.
     */
    @Override
    public void injectMembers(ChannelFragmentControllers instance) {
        setInteractionRoom(instance, interactionRoomProvider.get());
        setGameController(instance, gameProvider.get());
        setGameRoomController(instance, gameRoomProvider.get());
        setRoomController(instance, roomProvider.get());
        setInteractionController(instance, messageProvider.get());
        setImController(instance, imProvider.get());
    }
}
