/*
 * Sets msgRepository on a SytaVexMsgViewController built elsewhere, reading the provider once per
 * injectMembers call.
 */
package room.message.di;

import app.audio.ChannelRecordController;

import com.netease.cc.activity.channel.game.message.controller.SytaVexMsgViewController;

import dagger.MembersInjector;

/**
 * Field injection for SytaVexMsgViewController. Its static method is shared with
 * ChatListControllerFactory.
 */
public final class ChatListControllerMembersInjector implements MembersInjector<SytaVexMsgViewController> {
    private final provider.Provider<ChannelRecordController> serviceProvider;

    public ChatListControllerMembersInjector(provider.Provider<ChannelRecordController> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void injectMembers(SytaVexMsgViewController instance) {
        injectService(instance, serviceProvider.get());
    }

    public static MembersInjector<SytaVexMsgViewController> create(
            provider.Provider<ChannelRecordController> serviceProvider) {
        // Static constructor that keeps the provider without calling it.
        return new ChatListControllerMembersInjector(serviceProvider);
    }

    public static void injectService(SytaVexMsgViewController instance, ChannelRecordController service) {
        // A plain field write from another package, so msgRepository must stay public; a later
        // call replaces the earlier value.
        instance.msgRepository = service;
    }
}
