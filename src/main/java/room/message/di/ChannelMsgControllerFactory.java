package room.message.di;

import app.audio.ChannelRecordController;
import app.roommsg.ChatMessageList;

import com.netease.cc.activity.channel.game.message.controller.RoomMsgViewChooseController;

/**
 * Builds RoomMsgViewChooseController, the view used outside mode eleven. It has no constructor
 * arguments and two injected fields.
 */
public final class ChannelMsgControllerFactory implements wa0.a_2<RoomMsgViewChooseController> {
    private final ic0.a_2<ChatMessageList> dependencyProvider;

    private final ic0.a_2<ChannelRecordController> serviceProvider;

    public ChannelMsgControllerFactory(ic0.a_2<ChatMessageList> dependencyProvider, ic0.a_2<ChannelRecordController> serviceProvider) {
        this.dependencyProvider = dependencyProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public RoomMsgViewChooseController get() {
        RoomMsgViewChooseController instance = newInstance();

        // Both providers are resolved here, so the instance holds the objects themselves, not
        // providers.
        ChannelMsgControllerMembersInjector.injectDependency(instance, dependencyProvider.get());
        ChannelMsgControllerMembersInjector.injectService(instance, serviceProvider.get());
        return instance;
    }

    public static ChannelMsgControllerFactory create(
            ic0.a_2<ChatMessageList> dependencyProvider,
            ic0.a_2<ChannelRecordController> serviceProvider) {
        return new ChannelMsgControllerFactory(dependencyProvider, serviceProvider);
    }

    public static RoomMsgViewChooseController newInstance() {
        return new RoomMsgViewChooseController();
    }
}
