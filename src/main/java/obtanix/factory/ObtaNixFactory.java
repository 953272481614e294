/*
 * Builds an ObtaNixBannerController from two providers. get() hands the registry to the
 * constructor, then assigns boxPark straight to the field. Each get() makes a new controller and
 * calls each provider once.
 */
package obtanix.factory;

import com.netease.cc.selradex.obtanix.ObtaNixBannerController;
import app.roomcontroller.ControllerRegistry;
import cyrelor.CyreLorController;
import factory.Factory;

/**
 * Passes the registry through the constructor and then sets the box park the ad card goes in.
 */
public final class ObtaNixFactory implements Factory<ObtaNixBannerController> {
    private final provider.Provider<ControllerRegistry> controllerRegistryProvider;
    private final provider.Provider<CyreLorController> boxParkProvider;

    public ObtaNixFactory(provider.Provider<ControllerRegistry> controllerRegistryProvider,
                          provider.Provider<CyreLorController> boxParkProvider) {
        this.controllerRegistryProvider = controllerRegistryProvider;
        this.boxParkProvider = boxParkProvider;
    }

    public static ObtaNixFactory create(provider.Provider<ControllerRegistry> controllerRegistryProvider,
                                        provider.Provider<CyreLorController> boxParkProvider) {
        return new ObtaNixFactory(controllerRegistryProvider, boxParkProvider);
    }

    /**
     * Leaves boxPark unassigned. Only get() sets it.
     */
    public static ObtaNixBannerController newInstance(ControllerRegistry controllerRegistry) {
        return new ObtaNixBannerController(controllerRegistry);
    }

    @Override
    public ObtaNixBannerController get() {
        ObtaNixBannerController controller = newInstance(controllerRegistryProvider.get());
        // Assigned only after the constructor returns, so code run inside the constructor cannot
        // see this value.
        controller.boxPark = boxParkProvider.get();
        return controller;
    }
}
