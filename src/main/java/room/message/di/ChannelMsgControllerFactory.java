/*
 * Builds a RoomMsgViewChooseController on each get(). It calls the no-argument constructor, then
 * sets two fields through the static setters of ChannelMsgControllerMembersInjector, asking each
 * provider again every time. create() wraps the two providers, and newInstance() returns a
 * controller whose fields are left unset.
 */
package room.message.di;

import app.audio.ChannelRecordController;
import app.roommsg.ChatMessageList;

import com.netease.cc.activity.channel.game.message.controller.RoomMsgViewChooseController;

public final class ChannelMsgControllerFactory implements factory.Factory<RoomMsgViewChooseController> {
    private final provider.Provider<ChatMessageList> dependencyProvider;

    private final provider.Provider<ChannelRecordController> serviceProvider;

    public ChannelMsgControllerFactory(provider.Provider<ChatMessageList> dependencyProvider, provider.Provider<ChannelRecordController> serviceProvider) {
        this.dependencyProvider = dependencyProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public RoomMsgViewChooseController get() {
        RoomMsgViewChooseController instance = newInstance();

        // The fields are filled only after construction, so the controller's constructor cannot
        // use them.
        ChannelMsgControllerMembersInjector.injectDependency(instance, dependencyProvider.get());
        ChannelMsgControllerMembersInjector.injectService(instance, serviceProvider.get());
        return instance;
    }

    public static ChannelMsgControllerFactory create(
            provider.Provider<ChatMessageList> dependencyProvider,
            provider.Provider<ChannelRecordController> serviceProvider) {
        return new ChannelMsgControllerFactory(dependencyProvider, serviceProvider);
    }

    public static RoomMsgViewChooseController newInstance() {
        return new RoomMsgViewChooseController();
    }
}
