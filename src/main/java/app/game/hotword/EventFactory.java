package app.game.hotword;

import app.roomcontroller.ControllerRegistry;

public final class EventFactory implements wa0.a_2<GameHotWordController> {
    private final ic0.a_2<ControllerRegistry> provider;

    public EventFactory(ic0.a_2<ControllerRegistry> provider) {
        this.provider = provider;
    }

    public static EventFactory create(ic0.a_2<ControllerRegistry> provider) {
        return new EventFactory(provider);
    }

    /**
     * Static path for callers already holding a registry; builds the same way as get().
     */
    public static GameHotWordController provide(ControllerRegistry controllerRegistry) {
        return new GameHotWordController(controllerRegistry);
    }

    @Override
    public GameHotWordController get() {
        // Each call asks the provider again and builds a fresh controller; nothing is cached.
        return new GameHotWordController(provider.get());
    }
}
