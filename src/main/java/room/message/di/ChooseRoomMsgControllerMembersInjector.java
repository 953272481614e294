/*
 * Sets the two Lazy view-controller fields on an existing ChooseRoomMsgController. Each
 * injectMembers call wraps each provider with DoubleCheck.lazy, so each Lazy calls its provider at
 * most once. ChooseRoomMsgControllerFactory shares the static setters.
 */
package room.message.di;

import com.netease.cc.activity.channel.game.message.controller.RoomMsgViewChooseController;
import com.netease.cc.activity.channel.game.message.controller.SytaVexMsgViewController;

import dagger.MembersInjector;

public final class ChooseRoomMsgControllerMembersInjector implements MembersInjector<ChooseRoomMsgController> {
    private final provider.Provider<RoomMsgViewChooseController> controllerProvider;

    private final provider.Provider<SytaVexMsgViewController> alternateControllerProvider;

    public ChooseRoomMsgControllerMembersInjector(provider.Provider<RoomMsgViewChooseController> controllerProvider, provider.Provider<SytaVexMsgViewController> alternateControllerProvider) {
        this.controllerProvider = controllerProvider;
        this.alternateControllerProvider = alternateControllerProvider;
    }

    @Override
    public void injectMembers(ChooseRoomMsgController instance) {
        // Both providers are wrapped before assignment, so the controller only ever sees Lazy
        // values.
        injectControllerProvider(instance, dagger.internal.DoubleCheck.lazy(controllerProvider));
        injectAlternateProvider(instance, dagger.internal.DoubleCheck.lazy(alternateControllerProvider));
    }

    public static MembersInjector<ChooseRoomMsgController> create(provider.Provider<RoomMsgViewChooseController> controllerProvider, provider.Provider<SytaVexMsgViewController> alternateControllerProvider) {
        return new ChooseRoomMsgControllerMembersInjector(controllerProvider, alternateControllerProvider);
    }

    public static void injectControllerProvider(ChooseRoomMsgController instance,
            dagger.Lazy<RoomMsgViewChooseController> controllerProvider) {
        // Despite the method name, this fills normalControllerProvider, the field used outside
        // mode eleven.
        instance.normalControllerProvider = controllerProvider;
    }

    public static void injectAlternateProvider(ChooseRoomMsgController instance,
            dagger.Lazy<SytaVexMsgViewController> alternateProvider) {
        // Fills the field ChooseRoomMsgController reads when mode eleven is on.
        instance.alternateControllerProvider = alternateProvider;
    }
}
