/*
 * Fills the chatMsgFactory and msgRepository fields of an already built
 * RoomMsgViewChooseController from two providers, each read once per injectMembers call.
 * ChannelMsgControllerFactory also uses the static setters, so both paths write the same fields.
 */
package room.message.di;

import app.audio.ChannelRecordController;
import app.roommsg.ChatMessageList;

import com.netease.cc.activity.channel.game.message.controller.RoomMsgViewChooseController;

import dagger.MembersInjector;

public final class ChannelMsgControllerMembersInjector implements MembersInjector<RoomMsgViewChooseController> {
    private final provider.Provider<ChatMessageList> dependencyProvider;

    private final provider.Provider<ChannelRecordController> serviceProvider;

    public ChannelMsgControllerMembersInjector(provider.Provider<ChatMessageList> dependencyProvider, provider.Provider<ChannelRecordController> serviceProvider) {
        this.dependencyProvider = dependencyProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void injectMembers(RoomMsgViewChooseController instance) {
        // The chat list is assigned before the record controller, and both providers are asked
        // again on each call.
        injectDependency(instance, dependencyProvider.get());
        injectService(instance, serviceProvider.get());
    }

    public static MembersInjector<RoomMsgViewChooseController> create(
            provider.Provider<ChatMessageList> dependencyProvider,
            provider.Provider<ChannelRecordController> serviceProvider) {
        return new ChannelMsgControllerMembersInjector(dependencyProvider, serviceProvider);
    }

    /**
     * These are direct field writes into a class in another package, so both fields must stay
     * public on the controller.
     */
    public static void injectDependency(RoomMsgViewChooseController instance, ChatMessageList dependency) {
        instance.chatMsgFactory = dependency;
    }

    /**
     * The ChannelRecordController lands in msgRepository, the same field name
     * SytaVexMsgViewController uses.
     */
    public static void injectService(RoomMsgViewChooseController instance, ChannelRecordController service) {
        instance.msgRepository = service;
    }
}
