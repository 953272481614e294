/*
 * Turns a stored Provider of ControllerRegistry into GameRoomCareController instances on demand;
 * the constructor and create only keep the provider, so no registry is fetched until get runs.
 */
package gameroom;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomCareController;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh GameRoomCareController and asks the provider for the registry every time.
 */
public final class GameRoomCareControllerFactory implements Factory<GameRoomCareController> {
    /**
     * Held, not resolved: the registry is read from it only inside get.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public GameRoomCareControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static GameRoomCareControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new GameRoomCareControllerFactory(registryProvider);
    }

    /**
     * Static path for callers that already hold a registry; get routes through it too.
     */
    public static GameRoomCareController newInstance(ControllerRegistry registry) {
        return new GameRoomCareController(registry);
    }

    @Override
    public GameRoomCareController get() {
        return newInstance(registryProvider.get());
    }
}
