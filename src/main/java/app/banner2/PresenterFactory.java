/*
 * Creates BannerGiftController instances for injection: get() pulls a ControllerRegistry from the
 * held provider on every call, while the static newInstance builds one from a registry given
 * directly.
 */
package app.banner2;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

public final class PresenterFactory implements Factory<BannerGiftController> {
    private final provider.Provider<ControllerRegistry> provider;

    public PresenterFactory(provider.Provider<ControllerRegistry> provider) {
        this.provider = provider;
    }

    public static PresenterFactory create(provider.Provider<ControllerRegistry> provider) {
        return new PresenterFactory(provider);
    }

    public static BannerGiftController newInstance(ControllerRegistry registry) {
        return new BannerGiftController(registry);
    }

    @Override
    public BannerGiftController get() {
        // A new controller is built on each call, and nothing is cached here.
        return new BannerGiftController(this.provider.get());
    }
}
