package app.banner2;

import app.roomcontroller.ControllerRegistry;

import wa0.a_2;

/**
 * Nothing is cached here: every get() builds a new BannerGiftController from whatever registry the
 * provider returns at that moment.
 */
public final class PresenterFactory implements a_2<BannerGiftController> {
    private final ic0.a_2<ControllerRegistry> provider;

    public PresenterFactory(ic0.a_2<ControllerRegistry> provider) {
        this.provider = provider;
    }

    public static PresenterFactory create(ic0.a_2<ControllerRegistry> provider) {
        return new PresenterFactory(provider);
    }

    public static BannerGiftController newInstance(ControllerRegistry registry) {
        return new BannerGiftController(registry);
    }

    @Override
    public BannerGiftController get() {
        return new BannerGiftController(this.provider.get());
    }
}
