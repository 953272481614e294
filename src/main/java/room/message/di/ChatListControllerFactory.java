/*
 * Each get() makes a new controller with the no-argument constructor and sets one field through
 * ChatListControllerMembersInjector, asking the provider every time.
 */
package room.message.di;

import app.audio.ChannelRecordController;

import com.netease.cc.activity.channel.game.message.controller.SytaVexMsgViewController;

/**
 * Builds SytaVexMsgViewController, the view used in mode eleven. Only msgRepository is injected.
 */
public final class ChatListControllerFactory implements factory.Factory<SytaVexMsgViewController> {
    private final provider.Provider<ChannelRecordController> serviceProvider;

    public ChatListControllerFactory(provider.Provider<ChannelRecordController> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public SytaVexMsgViewController get() {
        SytaVexMsgViewController instance = newInstance();

        // Reuses the injector's static setter, so the field assignment lives in one place.
        ChatListControllerMembersInjector.injectService(instance, serviceProvider.get());
        return instance;
    }

    public static ChatListControllerFactory create(
            provider.Provider<ChannelRecordController> serviceProvider) {
        return new ChatListControllerFactory(serviceProvider);
    }

    /**
     * Returns a controller with msgRepository unset; callers must inject it themselves.
     */
    public static SytaVexMsgViewController newInstance() {
        return new SytaVexMsgViewController();
    }
}
