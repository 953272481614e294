package app.audio;

import androidx.fragment.app.Fragment;

import com.netease.cc.services.room.model.IControllerMgrHost;

import app.injection.InjectorMaps;
import app.roomcontroller.ControllerRegistry;
import provider.Provider;

/**
 * {@link app.audio.ControllerManagerController}
 * The factory used to create ControllerManagerController instances.
 */
public final class ControllerManagerControllerFactory implements factory.Factory<ControllerManagerController> {

    // Providers for dependencies required by the ControllerManagerController.
    private final Provider<ControllerRegistry> controllerProvider;
    /**
     * All three providers are held unresolved; none is called until get().
     */
    private final Provider<IControllerMgrHost> hostProvider;
    private final Provider<InjectorMaps<Fragment>> fragmentProvider;

    /**
     * Constructor for ControllerManagerControllerFactory.
     *
     * @param controllerProvider Provider for ControllerRegistry instances.
     * @param hostProvider Provider for IControllerMgrHost instances.
     * @param fragmentProvider Provider for InjectorMaps<Fragment> instances.
     */
    public ControllerManagerControllerFactory(Provider<ControllerRegistry> controllerProvider,
                                              Provider<IControllerMgrHost> hostProvider,
                                              Provider<InjectorMaps<Fragment>> fragmentProvider) {
        // A null provider is accepted here and fails with a NullPointerException only when get()
        // uses it.
        this.controllerProvider = controllerProvider;
        this.hostProvider = hostProvider;
        this.fragmentProvider = fragmentProvider;
    }

    /**
     * Creates a new ControllerManagerControllerFactory instance.
     *
     * @param controllerProvider Provider for ControllerRegistry instances.
     * @param hostProvider Provider for IControllerMgrHost instances.
     * @param fragmentProvider Provider for InjectorMaps<Fragment> instances.
     * @return new ControllerManagerControllerFactory instance.
     */
    public static ControllerManagerControllerFactory create(Provider<ControllerRegistry> controllerProvider,
                                                            Provider<IControllerMgrHost> hostProvider,
                                                            Provider<InjectorMaps<Fragment>> fragmentProvider) {
        return new ControllerManagerControllerFactory(controllerProvider, hostProvider, fragmentProvider);
    }

    /**
     * Creates a new ControllerManagerController instance with the given dependencies.
     *
     * @param registry The ControllerRegistry instance to use.
     * @param host The IControllerMgrHost instance to use.
     * @param maps The InjectorMaps<Fragment> instance to use.
     * @return new ControllerManagerController instance.
     */
    public static ControllerManagerController newInstance(ControllerRegistry registry,
                                                          IControllerMgrHost host,
                                                          InjectorMaps<Fragment> maps) {
        // Construction has side effects: the ControllerManagerController constructor creates a
        // RoomStarterEventDispatcher and loads its controllers, so each call repeats that work.
        return new ControllerManagerController(registry, host, maps);
    }

    /**
     * Returns a new ControllerManagerController instance using the providers' dependencies.
     *
     * @return new ControllerManagerController instance.
     */
    @Override
    public ControllerManagerController get() {
        // Arguments are evaluated left to right, so the registry is requested before the host and
        // the fragment map. Every call resolves all three providers again and builds a new
        // controller, repeating the controller loading.
        return newInstance(controllerProvider.get(), hostProvider.get(), fragmentProvider.get());
    }
}
