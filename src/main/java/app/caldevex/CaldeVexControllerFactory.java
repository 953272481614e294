/*
 * Produces CaldeVexController instances for dependency injection. get() asks the registry provider
 * for a ControllerRegistry, builds the controller with it through provideInstance, then asks the
 * second provider for a CyreLorController and stores it through CaldeVexMembersInjector. Both
 * providers are queried on every get() call, so each call yields a new controller.
 */
package app.caldevex;

import app.roomcontroller.ControllerRegistry;

import cyrelor.CyreLorController;

import com.netease.cc.selradex.caldevex.CaldeVexController;

import provider.Provider;

import factory.Factory;

public final class CaldeVexControllerFactory implements Factory<CaldeVexController> {

    /**
     * Queried once per get(); its result is the only constructor argument of CaldeVexController.
     */
    private final Provider<ControllerRegistry> controllerRegistryProvider;

    /**
     * Queried once per get(), after construction; its result goes into the controller's
     * cyreLorController field.
     */
    private final Provider<CyreLorController> cyreLorControllerProvider;

    public CaldeVexControllerFactory(Provider<ControllerRegistry> controllerRegistryProvider, Provider<CyreLorController> cyreLorControllerProvider) {
        this.controllerRegistryProvider = controllerRegistryProvider;
        this.cyreLorControllerProvider = cyreLorControllerProvider;
    }

    @Override
    public CaldeVexController get() {
        // The controller is constructed first and cyreLorController is assigned afterwards. Its
        // constructor therefore cannot see that field.
        CaldeVexController caldeVexController = provideInstance(this.controllerRegistryProvider.get());
        CaldeVexMembersInjector.injectCaldeVexDependency(caldeVexController, this.cyreLorControllerProvider.get());
        return caldeVexController;
    }

    public static CaldeVexControllerFactory create(Provider<ControllerRegistry> controllerRegistryProvider, Provider<CyreLorController> cyreLorControllerProvider) {
        return new CaldeVexControllerFactory(controllerRegistryProvider, cyreLorControllerProvider);
    }

    /**
     * Builds the controller without its cyreLorController; get() adds it.
     */
    public static CaldeVexController provideInstance(ControllerRegistry controllerRegistry) {
        return new CaldeVexController(controllerRegistry);
    }
}
