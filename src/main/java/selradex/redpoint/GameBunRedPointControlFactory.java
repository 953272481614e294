package selradex.redpoint;

import app.roomcontroller.ControllerRegistry;

import wa0.a_2;

/**
 * Builds a GameBunRedPointControl and sets control immediately. Every get call returns a new
 * instance.
 */
public final class GameBunRedPointControlFactory implements a_2<GameBunRedPointControl> {

    private final ic0.a_2<ControllerRegistry> contextProvider;

    private final ic0.a_2<GamePlayRedPointControl> controlProvider;

    public GameBunRedPointControlFactory(ic0.a_2<ControllerRegistry> contextProvider, ic0.a_2<GamePlayRedPointControl> controlProvider) {
        this.contextProvider = contextProvider;
        this.controlProvider = controlProvider;
    }


    public static GameBunRedPointControlFactory create(ic0.a_2<ControllerRegistry> contextProvider, ic0.a_2<GamePlayRedPointControl> controlProvider) {
        return new GameBunRedPointControlFactory(contextProvider, controlProvider);
    }


    /**
     * control stays null until injectControl runs, and createRedPointImage needs it.
     */
    public static GameBunRedPointControl newInstance(ControllerRegistry context) {
        return new GameBunRedPointControl(context);
    }

    @Override
    public GameBunRedPointControl get() {
        GameBunRedPointControl instance = newInstance(contextProvider.get());
        GameBunRedPointControlMembersInjector.injectControl(instance, controlProvider.get());
        return instance;
    }

}
