package obtanix.factory;

import com.netease.cc.selradex.obtanix.ObtaNixBannerController;
import app.roomcontroller.ControllerRegistry;
import factory.Factory;

/**
 * Unlike the entrance factories, this one passes its only dependency through the constructor and
 * sets no fields afterwards.
 */
public final class ObtaNixFactory implements Factory<ObtaNixBannerController> {
    private final provider.Provider<ControllerRegistry> controllerRegistryProvider;

    public ObtaNixFactory(provider.Provider<ControllerRegistry> controllerRegistryProvider) {
        this.controllerRegistryProvider = controllerRegistryProvider;
    }

    public static ObtaNixFactory create(provider.Provider<ControllerRegistry> controllerRegistryProvider) {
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
