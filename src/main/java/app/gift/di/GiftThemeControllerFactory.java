/*
 * Factory that builds a new GiftThemeController on each get call, taking the ControllerRegistry
 * from the stored provider at that moment; newInstance lets callers that already hold a registry
 * skip the provider.
 */
package app.gift.di;

import app.roomcontroller.ControllerRegistry;
import factory.Factory;
import provider.Provider;

public final class GiftThemeControllerFactory implements Factory<GiftThemeController> {
    private final Provider<ControllerRegistry> provider;

    public GiftThemeControllerFactory(Provider<ControllerRegistry> provider) {
        this.provider = provider;
    }

    @Override
    public GiftThemeController get() {
        return newInstance(provider.get());
    }

    public static GiftThemeControllerFactory create(Provider<ControllerRegistry> provider) {
        return new GiftThemeControllerFactory(provider);
    }

    public static GiftThemeController newInstance(ControllerRegistry controllerRegistry) {
        return new GiftThemeController(controllerRegistry);
    }

}
