/*
 * Factory for the seat list speak controller. get asks the registry provider and builds the
 * controller through newInstance. It then asks the seat list provider and assigns the result to
 * the instance's seatListDispatchController field. Each call builds and fills a new instance.
 */
package speaking;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.sytavex.roomcontroller.speakring.SytaVexRoomSeatListSpeakController;
import com.netease.cc.sytavex.roomcontroller.seatlist.SytaVexSeatListDispatchController;

import factory.Factory;

/**
 * Builds the controller in two steps: construct it with the registry, then set the seat list
 * dispatcher on the new instance.
 */
public final class TeamAudioRoomSeatListSpeakControllerFactory implements Factory<SytaVexRoomSeatListSpeakController> {
    private final provider.Provider<ControllerRegistry> registryProvider;

    private final provider.Provider<SytaVexSeatListDispatchController> seatListProvider;

    public TeamAudioRoomSeatListSpeakControllerFactory(provider.Provider<ControllerRegistry> registryProvider,
            provider.Provider<SytaVexSeatListDispatchController> seatListProvider) {
        this.registryProvider = registryProvider;
        this.seatListProvider = seatListProvider;
    }

    @Override
    public SytaVexRoomSeatListSpeakController get() {
        SytaVexRoomSeatListSpeakController instance = newInstance(registryProvider.get());
        // Until this assignment the field is unset, so a controller from newInstance alone lacks
        // the dispatcher.
        instance.seatListDispatchController = seatListProvider.get();
        return instance;
    }

    public static TeamAudioRoomSeatListSpeakControllerFactory create(provider.Provider<ControllerRegistry> registryProvider,
            provider.Provider<SytaVexSeatListDispatchController> seatListProvider) {
        return new TeamAudioRoomSeatListSpeakControllerFactory(registryProvider, seatListProvider);
    }

    /**
     * Covers only the constructor step; setting the dispatcher field is left to the caller.
     */
    public static SytaVexRoomSeatListSpeakController newInstance(ControllerRegistry registry) {
        return new SytaVexRoomSeatListSpeakController(registry);
    }
}
