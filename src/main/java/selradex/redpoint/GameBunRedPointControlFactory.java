/*
 * Builds a GameBunRedPointControl in two steps: it constructs the object with the registry, then
 * sets its control field through the members injector. Each get call yields a new instance and
 * pulls a fresh value from both providers.
 */
package selradex.redpoint;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

public final class GameBunRedPointControlFactory implements Factory<GameBunRedPointControl> {

    private final provider.Provider<ControllerRegistry> contextProvider;

    private final provider.Provider<GamePlayRedPointControl> controlProvider;

    public GameBunRedPointControlFactory(provider.Provider<ControllerRegistry> contextProvider, provider.Provider<GamePlayRedPointControl> controlProvider) {
        this.contextProvider = contextProvider;
        this.controlProvider = controlProvider;
    }


    public static GameBunRedPointControlFactory create(provider.Provider<ControllerRegistry> contextProvider, provider.Provider<GamePlayRedPointControl> controlProvider) {
        return new GameBunRedPointControlFactory(contextProvider, controlProvider);
    }


    /**
     * Only runs the constructor; the control field is still null until injectControl sets it.
     */
    public static GameBunRedPointControl newInstance(ControllerRegistry context) {
        return new GameBunRedPointControl(context);
    }

    @Override
    public GameBunRedPointControl get() {
        GameBunRedPointControl instance = newInstance(contextProvider.get());
        // Injection must follow construction, because the field can only be set on an existing
        // instance.
        GameBunRedPointControlMembersInjector.injectControl(instance, controlProvider.get());
        return instance;
    }

}
