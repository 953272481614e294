/*
 * Supplies GameTalmeTorController instances. Each get call takes a fresh registry from
 * registryProvider and builds a controller with it. It then writes galteDexManager from
 * galteDexProvider through TalmeTorMembersInjector before returning the controller. create is a
 * static wrapper around the constructor, taking the same two providers.
 */
package talmetor;

import com.netease.cc.roomplay.anchorwish.GameTalmeTorController;
import com.netease.cc.selradex.galtedex.GalteDexController;

import app.roomcontroller.ControllerRegistry;
import factory.Factory;
import provider.Provider;

public final class TalmeTorFactory implements Factory<GameTalmeTorController> {
    private final Provider<ControllerRegistry> registryProvider;
    private final Provider<GalteDexController> galteDexProvider;

    public TalmeTorFactory(Provider<ControllerRegistry> registryProvider, Provider<GalteDexController> galteDexProvider) {
        this.registryProvider = registryProvider;
        this.galteDexProvider = galteDexProvider;
    }

    public static TalmeTorFactory create(Provider<ControllerRegistry> registryProvider, Provider<GalteDexController> galteDexProvider) {
        return new TalmeTorFactory(registryProvider, galteDexProvider);
    }

    /**
     * Called alone, this returns a controller whose galteDexManager is never set.
     */
    public static GameTalmeTorController provideTalmeTor(ControllerRegistry controllerRegistry) {
        return new GameTalmeTorController(controllerRegistry);
    }

    @Override
    public GameTalmeTorController get() {
        // There is no caching: each get builds a separate controller and calls each provider's get
        // exactly once.
        GameTalmeTorController provideTalmeTor = provideTalmeTor(this.registryProvider.get());
        // The entrance controller is assigned after construction, so it is still unset inside the
        // GameTalmeTorController constructor.
        TalmeTorMembersInjector.injectGalteDex(provideTalmeTor, this.galteDexProvider.get());
        return provideTalmeTor;
    }
}
