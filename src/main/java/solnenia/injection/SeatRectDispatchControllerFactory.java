/*
 * Builds a SolneNiaSeatViewRectDispatchController in two steps. createController constructs it
 * from a ControllerRegistry, and then SeatRectDispatchControllerInjector sets its
 * liveViewController field. get pulls both dependencies from their providers on each call, so each
 * call yields a new controller.
 */
package solnenia.injection;

import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.rectdispatch.SolneNiaSeatViewRectDispatchController;

import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

public final class SeatRectDispatchControllerFactory implements
        Factory<SolneNiaSeatViewRectDispatchController>{

    private final Provider<ControllerRegistry> dependencyProvider;

    private final Provider<SolneNiaLiveViewController> controllerProvider;

    public SeatRectDispatchControllerFactory(Provider<ControllerRegistry> dependencyProvider, Provider<SolneNiaLiveViewController> controllerProvider) {
        this.dependencyProvider = dependencyProvider;
        this.controllerProvider = controllerProvider;
    }

    public static SeatRectDispatchControllerFactory create(
            Provider<ControllerRegistry> dependencyProvider, Provider<SolneNiaLiveViewController> controllerProvider){
        return new SeatRectDispatchControllerFactory(dependencyProvider, controllerProvider);
    }

    /**
     * Does no field injection, so a caller that uses it directly must assign liveViewController
     * itself.
     */
    public static SolneNiaSeatViewRectDispatchController createController(ControllerRegistry registry){
        return new SolneNiaSeatViewRectDispatchController(registry);
    }

    @Override
    public SolneNiaSeatViewRectDispatchController get() {
        SolneNiaSeatViewRectDispatchController controller = createController(dependencyProvider.get());
        // Injection runs after construction and before the return, so callers of get receive the
        // controller with its field already assigned.
        SeatRectDispatchControllerInjector.injectController(controller, controllerProvider.get());
        return controller;
    }
}
