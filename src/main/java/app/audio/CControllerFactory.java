package app.audio;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.activity.channel.roomcontrollers.ColorDanmakuController;
import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.ColorDanmakuController }
 * A factory class for creating ColorDanmakuController instances.
 */
public final class CControllerFactory implements factory.Factory<ColorDanmakuController> {
    /**
     * Held unresolved so each get() fetches the registry at creation time.
     */
    private final Provider<ControllerRegistry> provider;

    public CControllerFactory(Provider<ControllerRegistry> provider) {
        // Stores the provider only; the provider is not called during construction.
        this.provider = provider;
    }

    /**
     * Creates a new CControllerFactory instance with a given Provider of ControllerRegistry.
     *
     * @param provider A Provider of ControllerRegistry instances.
     * @return A new CControllerFactory instance.
     */
    public static CControllerFactory create(Provider<ControllerRegistry> provider) {
        return new CControllerFactory(provider);
    }

    /**
     * Creates a new ColorDanmakuController instance with a given ControllerRegistry instance.
     *
     * @param registry A ControllerRegistry instance.
     * @return A new ColorDanmakuController instance.
     */
    public static ColorDanmakuController newInstance(ControllerRegistry registry) {
        // Does not consult the provider.
        return new ColorDanmakuController(registry);
    }

    /**
     * Gets a new instance of ColorDanmakuController.
     *
     * @return A new ColorDanmakuController instance.
     */
    @Override
    public ColorDanmakuController get() {
        // Not memoized: each call queries the provider and constructs a separate
        // ColorDanmakuController.
        return newInstance(provider.get());
    }
}
