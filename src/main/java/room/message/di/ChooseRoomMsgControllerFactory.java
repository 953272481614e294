/*
 * Builds a ChooseRoomMsgController on each get(). The registry comes from roomProvider, and the
 * two view-controller providers are wrapped with Dagger's DoubleCheck.lazy and stored through
 * ChooseRoomMsgControllerMembersInjector. The wrapped providers are not called here, so no view
 * controller is built until the chosen one is first requested. newInstance() skips the field
 * injection.
 */
package room.message.di;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.activity.channel.game.message.controller.RoomMsgViewChooseController;
import com.netease.cc.activity.channel.game.message.controller.SytaVexMsgViewController;

public final class ChooseRoomMsgControllerFactory implements factory.Factory<ChooseRoomMsgController> {
    private final provider.Provider<ControllerRegistry> roomProvider;

    private final provider.Provider<RoomMsgViewChooseController> controllerProvider;

    private final provider.Provider<SytaVexMsgViewController> alternateProvider;

    public ChooseRoomMsgControllerFactory(provider.Provider<ControllerRegistry> roomProvider, provider.Provider<RoomMsgViewChooseController> controllerProvider, provider.Provider<SytaVexMsgViewController> alternateProvider) {
        this.roomProvider = roomProvider;
        this.controllerProvider = controllerProvider;
        this.alternateProvider = alternateProvider;
    }

    @Override
    public ChooseRoomMsgController get() {
        // The registry goes in through the constructor; the Lazy fields are set afterwards.
        ChooseRoomMsgController instance = new ChooseRoomMsgController(roomProvider.get());

        // A new Lazy is made on each get(), so each ChooseRoomMsgController caches its own view
        // controller instead of sharing one.
        ChooseRoomMsgControllerMembersInjector.injectControllerProvider(instance, dagger.internal.DoubleCheck.lazy(controllerProvider));
        ChooseRoomMsgControllerMembersInjector.injectAlternateProvider(instance, dagger.internal.DoubleCheck.lazy(alternateProvider));
        return instance;
    }

    public static ChooseRoomMsgControllerFactory create(provider.Provider<ControllerRegistry> roomProvider, provider.Provider<RoomMsgViewChooseController> controllerProvider, provider.Provider<SytaVexMsgViewController> alternateProvider) {
        return new ChooseRoomMsgControllerFactory(roomProvider, controllerProvider, alternateProvider);
    }

    public static ChooseRoomMsgController newInstance(ControllerRegistry room) {
        return new ChooseRoomMsgController(room);
    }
}
