/*
 * Sets the injected GamePlayRedPointControl field on a GameBunRedPointControl, either from its
 * stored provider or from a value passed to the static helper.
 */
package selradex.redpoint;

import dagger.MembersInjector;

public final class GameBunRedPointControlMembersInjector implements MembersInjector<GameBunRedPointControl> {
    private final provider.Provider<GamePlayRedPointControl> controlProvider;

    public GameBunRedPointControlMembersInjector(provider.Provider<GamePlayRedPointControl> controlProvider) {
        this.controlProvider = controlProvider;
    }


    public static MembersInjector<GameBunRedPointControl> create(provider.Provider<GamePlayRedPointControl> controlProvider) {
        return new GameBunRedPointControlMembersInjector(controlProvider);
    }


    /**
     * Static, so the factory can inject a value it already holds without building an injector
     * instance.
     */
    public static void injectControl(GameBunRedPointControl instance, GamePlayRedPointControl control) {
        instance.control = control;
    }


    @Override
    public void injectMembers(GameBunRedPointControl instance) {
        injectControl(instance, controlProvider.get());
    }
}
