/*
 * Builds GameHotWordController instances from a ControllerRegistry, which is either passed
 * straight to provide or taken from the held provider on each get call.
 */
package app.game.hotword;

import app.roomcontroller.ControllerRegistry;

public final class EventFactory implements factory.Factory<GameHotWordController> {
    private final provider.Provider<ControllerRegistry> provider;

    public EventFactory(provider.Provider<ControllerRegistry> provider) {
        this.provider = provider;
    }

    public static EventFactory create(provider.Provider<ControllerRegistry> provider) {
        return new EventFactory(provider);
    }

    /**
     * Static path for callers that already hold a registry; no provider is used.
     */
    public static GameHotWordController provide(ControllerRegistry controllerRegistry) {
        return new GameHotWordController(controllerRegistry);
    }

    @Override
    public GameHotWordController get() {
        // Asks the provider for a registry on every call, and each call returns a new controller.
        return new GameHotWordController(provider.get());
    }
}
