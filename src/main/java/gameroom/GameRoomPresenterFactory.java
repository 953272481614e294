/*
 * Turns a stored Provider of ControllerRegistry into GameRoomPresenter instances on demand;
 * building the factory fetches nothing.
 */
package gameroom;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomPresenter;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh GameRoomPresenter and asks the provider for the registry every time.
 */
public final class GameRoomPresenterFactory implements Factory<GameRoomPresenter> {
    private final Provider<ControllerRegistry> registryProvider;

    public GameRoomPresenterFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    /**
     * Same as the constructor; offered as a static entry point beside newInstance.
     */
    public static GameRoomPresenterFactory create(Provider<ControllerRegistry> registryProvider) {
        return new GameRoomPresenterFactory(registryProvider);
    }

    public static GameRoomPresenter newInstance(ControllerRegistry registry) {
        return new GameRoomPresenter(registry);
    }

    @Override
    public GameRoomPresenter get() {
        // The registry is resolved here, at call time, then handed to newInstance so both paths
        // share one constructor call.
        return newInstance(registryProvider.get());
    }
}
