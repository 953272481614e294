package obtanix.factory;

import com.netease.cc.selradex.obtanix.ObtaNixBannerController;
import app.roomcontroller.ControllerRegistry;
import wa0.a_2;

/**
 * Unlike the entrance factories, this one passes its only dependency through the constructor and
 * sets no fields afterwards.
 */
public final class ObtaNixFactory implements a_2<ObtaNixBannerController> {
    private final ic0.a_2<ControllerRegistry> controllerRegistryProvider;

    public ObtaNixFactory(ic0.a_2<ControllerRegistry> controllerRegistryProvider) {
        this.controllerRegistryProvider = controllerRegistryProvider;
    }

    public static ObtaNixFactory create(ic0.a_2<ControllerRegistry> controllerRegistryProvider) {
        return new ObtaNixFactory(controllerRegistryProvider);
    }

    public static ObtaNixBannerController newInstance(ControllerRegistry controllerRegistry) {
        return new ObtaNixBannerController(controllerRegistry);
    }

    @Override
    public ObtaNixBannerController get() {
        // Each call returns a new banner controller, and the registry is fetched from its source
        // again every time.
        return newInstance(controllerRegistryProvider.get());
    }
}
