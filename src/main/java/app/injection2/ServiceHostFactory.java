package app.injection2;

import java.util.Map;

import app.build2.AccompanyBaseListener;

/**
 * get builds a new ServiceHost from the provider's current map on every call; nothing is cached
 * here.
 */
public final class ServiceHostFactory implements wa0.a_2<ServiceHost> {
    private final ic0.a_2<Map<Class, AccompanyBaseListener>> mapProvider;

    public ServiceHostFactory(ic0.a_2<Map<Class, AccompanyBaseListener>> provider) {
        this.mapProvider = provider;
    }

    public static ServiceHostFactory create(ic0.a_2<Map<Class, AccompanyBaseListener>> provider) {
        return new ServiceHostFactory(provider);
    }

    /**
     * Builds directly from a map, bypassing the provider.
     */
    public static ServiceHost newInstance(Map<Class, AccompanyBaseListener> injectorContained) {
        return new ServiceHost(injectorContained);
    }

    @Override
    public ServiceHost get() {
        return newInstance(this.mapProvider.get());
    }
}
