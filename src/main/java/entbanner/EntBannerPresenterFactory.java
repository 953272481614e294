/*
 * Builds EntBannerPresenter objects behind the Factory interface: create wraps a Provider of
 * ControllerRegistry, and get takes a registry from that provider and passes it to newInstance,
 * which calls the presenter's constructor.
 */
package entbanner;

import com.netease.cc.activity.channel.entertain.banner.EntBannerPresenter;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.entertain.banner.EntBannerPresenter}
 */
public final class EntBannerPresenterFactory implements Factory<EntBannerPresenter> {
    private final Provider<ControllerRegistry> registryProvider;

    public EntBannerPresenterFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static EntBannerPresenterFactory create(Provider<ControllerRegistry> registryProvider) {
        return new EntBannerPresenterFactory(registryProvider);
    }

    /**
     * newInstance is static and needs no factory, so a caller that already holds a registry can
     * build a presenter without going through a Provider.
     */
    public static EntBannerPresenter newInstance(ControllerRegistry registry) {
        return new EntBannerPresenter(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public EntBannerPresenter get() {
        return newInstance(registryProvider.get());
    }
}
