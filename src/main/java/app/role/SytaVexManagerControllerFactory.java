package app.role;

import com.netease.cc.sytavex.roomcontroller.manager.SytaVexManagerController;

import app.roomcontroller.ControllerRegistry;
import dagger.internal.Factory;
import provider.a_2;

public final class SytaVexManagerControllerFactory implements Factory<SytaVexManagerController> {

    private final a_2<ControllerRegistry> controllerProvider;

    public SytaVexManagerControllerFactory(a_2<ControllerRegistry> paramProvider) {
        controllerProvider = paramProvider;
    }

    public static SytaVexManagerControllerFactory create(
            a_2<ControllerRegistry> paramProvider) {
        return new SytaVexManagerControllerFactory(paramProvider);
    }

    public static SytaVexManagerController createController(ControllerRegistry controllerRegistry) {
        return new SytaVexManagerController(controllerRegistry);
    }

    @Override
    public SytaVexManagerController get() {
        return new SytaVexManagerController(this.controllerProvider.get());
    }
}
