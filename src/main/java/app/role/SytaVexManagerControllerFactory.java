/*
 * Dagger-style factory that builds a SytaVexManagerController around a ControllerRegistry. get()
 * pulls a registry from the stored provider and returns a new controller on each call, while
 * create and createController are static entry points for callers that already hold a provider or
 * a registry.
 */
package app.role;

import com.netease.cc.sytavex.roomcontroller.manager.SytaVexManagerController;

import app.roomcontroller.ControllerRegistry;
import dagger.internal.Factory;
import provider.Provider;

public final class SytaVexManagerControllerFactory implements Factory<SytaVexManagerController> {

    private final Provider<ControllerRegistry> controllerProvider;

    public SytaVexManagerControllerFactory(Provider<ControllerRegistry> paramProvider) {
        controllerProvider = paramProvider;
    }

    public static SytaVexManagerControllerFactory create(
            Provider<ControllerRegistry> paramProvider) {
        return new SytaVexManagerControllerFactory(paramProvider);
    }

    public static SytaVexManagerController createController(ControllerRegistry controllerRegistry) {
        return new SytaVexManagerController(controllerRegistry);
    }

    @Override
    public SytaVexManagerController get() {
        // The registry is fetched at call time, not in the constructor, so each controller gets
        // whatever the provider returns at that moment.
        return new SytaVexManagerController(this.controllerProvider.get());
    }
}
