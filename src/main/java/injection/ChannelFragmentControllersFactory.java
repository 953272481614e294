/*
 * Builds fully injected ChannelFragmentControllers on request. It keeps one Provider per field. On
 * each get call it creates a new instance, then sets each field through the static setters of
 * ChannelFragmentMembersInjector, taking one value from each provider. create is a static
 * shorthand for the constructor, and newTarget gives an instance with every field still null.
 */
package injection;

import app.audio.ChannelRecordController;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChatAndGiftMsgController;
import com.netease.cc.activity.channel.game.message.controller.ChatScrollButtonsFragment;
import com.netease.cc.activity.channel.roomcontrollers.ChatLimitController;
import com.netease.cc.activity.channel.roomcontrollers.RoomInteractionController;

import factory.Factory;
import provider.Provider;
import room.message.di.ChooseRoomMsgController;

public final class ChannelFragmentControllersFactory implements Factory<ChannelFragmentControllers> {
    /**
     * The providers are stored rather than their values, so each get call asks every provider
     * again. Whether that returns the same controller object depends on the provider.
     */
    private final Provider<RoomInteractionController> interactionRoomProvider;

    private final Provider<ChooseRoomMsgController> gameProvider;

    private final Provider<GameChatAndGiftMsgController> gameRoomProvider;

    private final Provider<ChatLimitController> roomProvider;

    private final Provider<ChannelRecordController> messageProvider;

    private final Provider<ChatScrollButtonsFragment> imProvider;

    public ChannelFragmentControllersFactory(Provider<RoomInteractionController> interactionRoomProvider, Provider<ChooseRoomMsgController> gameProvider, Provider<GameChatAndGiftMsgController> gameRoomProvider, Provider<ChatLimitController> roomProvider, Provider<ChannelRecordController> messageProvider, Provider<ChatScrollButtonsFragment> imProvider) {
        this.interactionRoomProvider = interactionRoomProvider;
        this.gameProvider = gameProvider;
        this.gameRoomProvider = gameRoomProvider;
        this.roomProvider = roomProvider;
        this.messageProvider = messageProvider;
        this.imProvider = imProvider;
    }

    public static ChannelFragmentControllersFactory create(Provider<RoomInteractionController> interactionRoomProvider, Provider<ChooseRoomMsgController> gameProvider, Provider<GameChatAndGiftMsgController> gameRoomProvider, Provider<ChatLimitController> roomProvider, Provider<ChannelRecordController> messageProvider, Provider<ChatScrollButtonsFragment> imProvider) {
        return new ChannelFragmentControllersFactory(interactionRoomProvider, gameProvider, gameRoomProvider, roomProvider, messageProvider, imProvider);
    }

    /**
     * Skips all providers. The caller must fill the fields itself, for example with
     * ChannelFragmentMembersInjector.injectMembers.
     */
    public static ChannelFragmentControllers newTarget() {
        return new ChannelFragmentControllers();
    }

    @Override
    public ChannelFragmentControllers get() {
        // Fields are set in declaration order. If any provider throws, the half-filled instance is
        // dropped and the exception reaches the caller.
        ChannelFragmentControllers instance = new ChannelFragmentControllers();
        ChannelFragmentMembersInjector.setInteractionRoom(instance, interactionRoomProvider.get());
        ChannelFragmentMembersInjector.setGameController(instance, gameProvider.get());
        ChannelFragmentMembersInjector.setGameRoomController(instance, gameRoomProvider.get());
        ChannelFragmentMembersInjector.setRoomController(instance, roomProvider.get());
        // The messageProvider value lands in the messageController field, because
        // setInteractionController writes that field and not interactionController.
        ChannelFragmentMembersInjector.setInteractionController(instance, messageProvider.get());
        ChannelFragmentMembersInjector.setImController(instance, imProvider.get());
        return instance;
    }
}
