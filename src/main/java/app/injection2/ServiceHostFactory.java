/*
 * Builds a new ServiceHost on each get from the map its provider supplies. The static create and
 * newInstance build the factory or a host without an instance.
 */
package app.injection2;

import java.util.Map;

import app.build2.AccompanyBaseListener;

public final class ServiceHostFactory implements factory.Factory<ServiceHost> {
    private final provider.Provider<Map<Class, AccompanyBaseListener>> mapProvider;

    public ServiceHostFactory(provider.Provider<Map<Class, AccompanyBaseListener>> provider) {
        this.mapProvider = provider;
    }

    public static ServiceHostFactory create(provider.Provider<Map<Class, AccompanyBaseListener>> provider) {
        return new ServiceHostFactory(provider);
    }

    public static ServiceHost newInstance(Map<Class, AccompanyBaseListener> injectorContained) {
        return new ServiceHost(injectorContained);
    }

    /**
     * The provider is called again on every get, so each ServiceHost wraps whatever map the
     * provider returns at that moment.
     */
    @Override
    public ServiceHost get() {
        return newInstance(this.mapProvider.get());
    }
}
