package room.message.di;

import com.netease.cc.activity.channel.game.message.controller.RoomMsgViewChooseController;
import com.netease.cc.activity.channel.game.message.controller.SytaVexMsgViewController;

import dagger.MembersInjector;

/**
 * Sets the two provider fields on an existing controller.
 */
public final class ChooseRoomMsgControllerMembersInjector implements MembersInjector<ChooseRoomMsgController> {
    private final ic0.a_2<RoomMsgViewChooseController> controllerProvider;

    private final ic0.a_2<SytaVexMsgViewController> alternateControllerProvider;

    public ChooseRoomMsgControllerMembersInjector(ic0.a_2<RoomMsgViewChooseController> controllerProvider, ic0.a_2<SytaVexMsgViewController> alternateControllerProvider) {
        this.controllerProvider = controllerProvider;
        this.alternateControllerProvider = alternateControllerProvider;
    }

    @Override
    public void injectMembers(ChooseRoomMsgController instance) {
        // Each call sets its own field, so the order does not matter.
        injectControllerProvider(instance, dagger.internal.d_2.a(controllerProvider));
        injectAlternateProvider(instance, dagger.internal.d_2.a(alternateControllerProvider));
    }

    public static MembersInjector<ChooseRoomMsgController> create(ic0.a_2<RoomMsgViewChooseController> controllerProvider, ic0.a_2<SytaVexMsgViewController> alternateControllerProvider) {
        return new ChooseRoomMsgControllerMembersInjector(controllerProvider, alternateControllerProvider);
    }

    /**
     * Static, so ChooseRoomMsgControllerFactory.get can call it without an injector instance.
     */
    public static void injectControllerProvider(ChooseRoomMsgController instance,
            sa0.a_2<RoomMsgViewChooseController> controllerProvider) {
        instance.normalControllerProvider = controllerProvider;
    }

    /**
     * Fills the field that loadController reads in mode eleven.
     */
    public static void injectAlternateProvider(ChooseRoomMsgController instance,
            sa0.a_2<SytaVexMsgViewController> alternateProvider) {
        instance.alternateControllerProvider = alternateProvider;
    }
}
