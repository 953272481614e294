package room.message.di;

import app.audio.ChannelRecordController;

import com.netease.cc.activity.channel.game.message.controller.SytaVexMsgViewController;

/**
 * Builds SytaVexMsgViewController, the view used in mode eleven. Only msgRepository is injected.
 */
public final class ChatListControllerFactory implements wa0.a_2<SytaVexMsgViewController> {
    private final ic0.a_2<ChannelRecordController> serviceProvider;

    public ChatListControllerFactory(ic0.a_2<ChannelRecordController> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public SytaVexMsgViewController get() {
        SytaVexMsgViewController instance = newInstance();

        // Resolved at build time, so the instance holds the service itself.
        ChatListControllerMembersInjector.injectService(instance, serviceProvider.get());
        return instance;
    }

    public static ChatListControllerFactory create(
            ic0.a_2<ChannelRecordController> serviceProvider) {
        return new ChatListControllerFactory(serviceProvider);
    }

    public static SytaVexMsgViewController newInstance() {
        return new SytaVexMsgViewController();
    }
}
